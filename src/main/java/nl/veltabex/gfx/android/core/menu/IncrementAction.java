/*
 * Command object tied to one MenuItem; MenuItem.onTap runs it, calling the listener's onTap.
 */
package nl.veltabex.gfx.android.core.menu;

import nl.veltabex.gfx.android.core.ContextRunnable;

class IncrementAction extends ContextRunnable {

    final MenuItem item;

    IncrementAction(MenuItem i) {
        this.item = i;
    }

    @Override
    public void execute() {
        item.listener.onTap();
    }
}
