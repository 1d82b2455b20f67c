/*
 * Command object tied to one MenuItem; MenuItem.onRelease runs it, calling the listener's
 * onRelease.
 */
package nl.veltabex.gfx.android.core.menu;

import nl.veltabex.gfx.android.core.ContextRunnable;

class ReverseAction extends ContextRunnable {

    final MenuItem item;

    ReverseAction(MenuItem i) {
        this.item = i;
    }

    @Override
    public void execute() {
        item.listener.onRelease();
    }
}
