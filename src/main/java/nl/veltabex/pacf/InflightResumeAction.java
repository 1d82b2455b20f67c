/*
 * Start-button action bound by InflightMenu.attachTo; entering it calls the menu's onBack to
 * resume play.
 */
package nl.veltabex.pacf;

import nl.veltabex.gfx.android.core.menu.MenuAction;

class InflightResumeAction extends MenuAction {
    final InflightMenu menu;

    InflightResumeAction(InflightMenu inflightMenu) {
        super();
        menu = inflightMenu;
    }

    @Override
    public void onEnter() {
        menu.onBack();
    }
}
