/*
 * Menu listener that inverts the controller's look-Y flag and refreshes the controls menu labels;
 * tap, hold and enter each perform the same single toggle.
 */
package nl.veltabex.pacf;

import app.base.MogaInput;
import nl.veltabex.gfx.android.core.menu.InputListenerAdapter;

class FlipLookYOption extends InputListenerAdapter {
    final ControlsMenu owner;

    FlipLookYOption(ControlsMenu controlsMenu) {
        owner = controlsMenu;
    }

    @Override
    public void onEnter() {
        super.onEnter();
        MogaInput.setSwapLookY(!MogaInput.isSwapLookY());
        owner.refreshLabels();
    }

    @Override
    public void onTap() {
        onEnter();
    }

    @Override
    public void onHold() {
        onEnter();
    }
}
