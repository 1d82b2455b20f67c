/*
 * Count-button listener: a tap raises the plane count and a hold lowers it, and HangarScreen wraps
 * both around.
 */
package nl.veltabex.pacf.display;

import nl.veltabex.gfx.android.core.menu.InputListenerAdapter;

class CountButtonListener extends InputListenerAdapter {
    final HangarScreen screen;

    CountButtonListener(HangarScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onTap() {
        screen.incrementCount();
    }

    @Override
    public void onHold() {
        screen.decrementCount();
    }
}
