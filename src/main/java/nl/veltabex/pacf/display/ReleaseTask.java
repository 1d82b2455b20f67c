/*
 * Runnable that navigates back via ActivityHelper.goBack; HangarScreen runs it on the UI thread
 * through DeferredRunTask.
 */
package nl.veltabex.pacf.display;

import app.ui.ActivityHelper;

class ReleaseTask implements Runnable {
    final HangarScreen screen;

    ReleaseTask(HangarScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        ActivityHelper.goBack();
    }
}
