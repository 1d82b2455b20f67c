/*
 * Command object tied to one MenuItem; MenuItem.onHold runs it, calling the listener's onHold.
 */
package nl.veltabex.gfx.android.core.menu;

import nl.veltabex.gfx.android.core.ContextRunnable;

class DecrementAction extends ContextRunnable {

    final MenuItem item;

    DecrementAction(MenuItem i) {
        this.item = i;
    }

    @Override
    public void execute() {
        item.listener.onHold();
    }
}
