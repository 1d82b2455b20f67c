/*
 * Runnable that finishes the activity through ActivityHelper; MainMenu.onBack posts it to the UI
 * thread.
 */
package nl.veltabex.pacf;

import app.ui.ActivityHelper;

class ExitGameAction implements Runnable {
    final MainMenu menu;

    ExitGameAction(MainMenu mainMenu) {
        menu = mainMenu;
    }

    @Override
    public void run() {
        ActivityHelper.finish();
    }
}
