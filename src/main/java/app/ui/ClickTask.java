package app.ui;

import android.view.View;

import nl.veltabex.gfx.android.core.ContextRunnable;

/**
 * Forwards a click on a view to its handler.
 */
class ClickTask extends ContextRunnable {
    /**
     * Passes the click on to owner.onItemClicked through the ContextRunnable base.
     */
    final ClickHandler owner;
    final View view;

    ClickTask(ClickHandler owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void execute() {
        owner.onItemClicked(view);
    }
}
