/*
 * Menu action that wraps a runnable; entering it posts the runnable to the UI thread through the
 * activity helper rather than running it on the caller's thread.
 */
package nl.veltabex.pacf.cockpit;

import app.ui.ActivityHelper;
import nl.veltabex.gfx.android.core.menu.MenuAction;

class RunnableAction extends MenuAction {
    final CockpitScreen owner;
    final Runnable action;

    RunnableAction(CockpitScreen owner, Runnable action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onEnter() {
        ActivityHelper.runOnUiThread(action);
    }
}
