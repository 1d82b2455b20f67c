/*
 * Input listener for the ammo button, attached only when weapons are enabled. Enter and tap step
 * to the next ammo and hold steps to the previous one, then refresh re-clamps the count and
 * labels.
 */
package nl.veltabex.pacf.display;

import nl.veltabex.gfx.android.core.menu.InputListenerAdapter;

class AmmoButtonListener extends InputListenerAdapter {
    final HangarScreen screen;

    AmmoButtonListener(HangarScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onEnter() {
        screen.controller.nextAmmo();
        screen.refresh();
    }

    @Override
    public void onTap() {
        screen.controller.nextAmmo();
        screen.refresh();
    }

    @Override
    public void onHold() {
        screen.controller.previousAmmo();
        screen.refresh();
    }
}
