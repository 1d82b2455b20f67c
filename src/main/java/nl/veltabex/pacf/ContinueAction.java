/*
 * Action for the controller prompt's Continue button; entering it runs the prompt menu's back
 * handling.
 */
package nl.veltabex.pacf;

import nl.veltabex.gfx.android.core.menu.MenuAction;

class ContinueAction extends MenuAction {
    final ControllerPromptMenu menu;

    ContinueAction(ControllerPromptMenu promptMenu) {
        super();
        menu = promptMenu;
    }

    @Override
    public void onEnter() {
        menu.onBack();
    }
}
