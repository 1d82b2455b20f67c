package nl.veltabex.pacf;

import nl.veltabex.gfx.android.core.menu.ButtonListener;

/**
 * Exit button of the main menu; closing that menu finishes the activity.
 */
class ExitMenuAction extends ButtonListener {
    final MainMenu menu;

    ExitMenuAction(MainMenu mainMenu) {
        super();
        menu = mainMenu;
    }

    @Override
    public void onClick() {
        menu.close();
    }
}
