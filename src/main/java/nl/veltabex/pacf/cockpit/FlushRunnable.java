/*
 * Runnable that, when run, asks the activity helper to go back one screen.
 */
package nl.veltabex.pacf.cockpit;

import app.ui.ActivityHelper;

class FlushRunnable implements Runnable {
    final CockpitScreen owner;

    FlushRunnable(CockpitScreen owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ActivityHelper.goBack();
    }
}
