/*
 * Action behind the main menu's Exit button; it delegates to MainMenu.onBack, which finishes the
 * activity.
 */
package nl.veltabex.pacf;

import nl.veltabex.gfx.android.core.menu.MenuAction;

class ExitMenuAction extends MenuAction {
    final MainMenu menu;

    ExitMenuAction(MainMenu mainMenu) {
        super();
        menu = mainMenu;
    }

    @Override
    public void onEnter() {
        menu.onBack();
    }
}
