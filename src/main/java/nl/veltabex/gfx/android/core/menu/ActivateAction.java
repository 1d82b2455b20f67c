/*
 * Command object tied to one MenuItem whose execute step calls that item's listener onEnter.
 */
package nl.veltabex.gfx.android.core.menu;

import nl.veltabex.gfx.android.core.ContextRunnable;

class ActivateAction extends ContextRunnable {

    final MenuItem item;

    ActivateAction(MenuItem i) {
        this.item = i;
    }

    @Override
    public void execute() {
        item.listener.onEnter();
    }
}
