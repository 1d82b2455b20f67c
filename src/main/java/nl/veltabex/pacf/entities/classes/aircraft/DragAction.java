/*
 * Lowers the y component of the vector got from the node's getRotation on every contains call, at
 * a rate that grows with the airframe value's target, and always reports itself selected and
 * visible.
 */
package nl.veltabex.pacf.entities.classes.aircraft;

import app.base.AppState;
import app.scene.api.Node;
import app.scene.api.Selectable;
import nl.veltabex.core.entity.ClampedValue;
import nl.veltabex.types.Vector3;

public class DragAction implements Selectable {
    private final Vector3 velocity;

    private final ClampedValue airframe;

    public DragAction(Node in, ClampedValue airframe) {
        this.velocity = in.getRotation();
        this.airframe = airframe;
    }

    /**
     * The origin argument is ignored; with target 1 and time step 0.02, y drops by (4 + 3) * 0.02
     * = 0.14 per call.
     */
    @Override
    public boolean contains(Vector3 origin) {
        // Advances by a rate scaled from the clamped value, per frame time.
        velocity.y -= (4f + 3f * airframe.getTarget()) * AppState.currentScreen.timeStep;
        return true;
    }

    @Override
    public void setSelected(boolean in) {

    }

    @Override
    public boolean isSelected() {
        return true;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

}
