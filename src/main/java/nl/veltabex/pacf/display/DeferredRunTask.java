/*
 * Menu action that posts its runnable to the UI thread when entered; HangarScreen binds the B key
 * this way to run ReleaseTask.
 */
package nl.veltabex.pacf.display;

import app.ui.ActivityHelper;
import nl.veltabex.gfx.android.core.menu.MenuAction;

class DeferredRunTask extends MenuAction {
    final HangarScreen screen;
    final Runnable runnable;

    DeferredRunTask(HangarScreen screen, Runnable runnable) {
        this.screen = screen;
        this.runnable = runnable;
    }

    @Override
    public void onEnter() {
        ActivityHelper.runOnUiThread(runnable);
    }
}
