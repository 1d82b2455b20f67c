/*
 * Menu item action whose onEnter hands off to the owning menu's onBack, which runs the dismiss
 * callback or exits the game.
 */
package app.base;

import nl.veltabex.gfx.android.core.menu.MenuAction;

class BackItemAction extends MenuAction {
    final Menu menu;

    BackItemAction(Menu menu) {
        this.menu = menu;
    }

    @Override
    public void onEnter() {
        menu.onBack();
    }
}
