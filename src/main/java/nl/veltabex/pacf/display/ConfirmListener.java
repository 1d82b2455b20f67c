/*
 * Play-button action that calls HangarScreen.confirm, which writes the chosen loadout into the
 * mission builder.
 */
package nl.veltabex.pacf.display;

import nl.veltabex.gfx.android.core.menu.MenuAction;

class ConfirmListener extends MenuAction {
    final HangarScreen screen;

    ConfirmListener(HangarScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onEnter() {
        screen.confirm();
    }
}
