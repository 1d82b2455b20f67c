/*
 * Bound to the A key in HangarScreen.attachTo; entering it confirms the selection the same way the
 * play button does.
 */
package nl.veltabex.pacf.display;

import nl.veltabex.gfx.android.core.menu.MenuAction;

class ConfirmTouchListener extends MenuAction {
    final HangarScreen screen;

    ConfirmTouchListener(HangarScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onEnter() {
        screen.confirm();
    }
}
