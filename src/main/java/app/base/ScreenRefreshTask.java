/*
 * Resets the given World screen twice when executed; the second World goes to the ContextRunnable
 * base as its context.
 */
package app.base;

import nl.veltabex.gfx.android.core.ContextRunnable;

class ScreenRefreshTask extends ContextRunnable {

    final World screen;

    ScreenRefreshTask(World screen, World context) {
        super(context);
        this.screen = screen;
    }

    @Override
    public void execute() {
        screen.reset();
        screen.reset();
    }
}
