/*
 * ContextRunnable tied to the hangar world; its execute builds the controller's hangar scene and
 * markers by calling initScene.
 */
package nl.veltabex.pacf.display;

import app.base.World;
import nl.veltabex.gfx.android.core.ContextRunnable;

class InitTask extends ContextRunnable {
    final LoadoutController owner;

    InitTask(LoadoutController owner, World world) {
        super(world);

        this.owner = owner;
    }

    @Override
    public void execute() {
        owner.initScene();
    }
}
