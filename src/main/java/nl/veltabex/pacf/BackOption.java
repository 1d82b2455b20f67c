/*
 * Menu action that, when entered, tells its owning in-flight menu to go back.
 */
package nl.veltabex.pacf;

import nl.veltabex.gfx.android.core.menu.MenuAction;

class BackOption extends MenuAction {
    final InflightMenu owner;

    BackOption(InflightMenu inflightMenu) {
        owner = inflightMenu;
    }

    @Override
    public void onEnter() {
        owner.onBack();
    }
}
