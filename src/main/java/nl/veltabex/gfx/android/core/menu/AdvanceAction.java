/*
 * Command object tied to one MenuItem; MenuItem.onLeave runs it, calling the listener's onLeave.
 */
package nl.veltabex.gfx.android.core.menu;

import nl.veltabex.gfx.android.core.ContextRunnable;

class AdvanceAction extends ContextRunnable {

    final MenuItem item;

    AdvanceAction(MenuItem i) {
        this.item = i;
    }

    @Override
    public void execute() {
        item.listener.onLeave();
    }
}
