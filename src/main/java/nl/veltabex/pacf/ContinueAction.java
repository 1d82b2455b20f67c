package nl.veltabex.pacf;

import nl.veltabex.gfx.android.core.menu.ButtonListener;

/**
 * Closes the controller prompt.
 */
class ContinueAction extends ButtonListener {
    final ControllerPromptMenu menu;

    ContinueAction(ControllerPromptMenu promptMenu) {
        super();
        menu = promptMenu;
    }

    @Override
    public void onClick() {
        menu.close();
    }
}
