/*
 * Menu input listener for the HangarScreen aircraft button. Enter and hold step the controller to
 * the next aircraft and tap steps to the previous one, and each step then refreshes the screen's
 * labels.
 */
package nl.veltabex.pacf.display;

import nl.veltabex.gfx.android.core.menu.InputListenerAdapter;

class AircraftButtonListener extends InputListenerAdapter {
    final HangarScreen screen;

    AircraftButtonListener(HangarScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onEnter() {
        screen.controller.nextAircraft();
        screen.refresh();
    }

    @Override
    public void onTap() {
        screen.controller.previousAircraft();
        screen.refresh();
    }

    @Override
    public void onHold() {
        screen.controller.nextAircraft();
        screen.refresh();
    }
}
