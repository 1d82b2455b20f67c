/*
 * Context runnable that switches the cockpit screen, reached through the owning task, to the
 * aircraft held in its lastVisual field.
 */
package nl.veltabex.pacf.cockpit;

import nl.veltabex.gfx.android.core.ContextRunnable;

class RefreshTask extends ContextRunnable {
    final CancelableTask owner;

    RefreshTask(CancelableTask owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        owner.owner.switchToAircraft(owner.owner.lastVisual);
    }
}
