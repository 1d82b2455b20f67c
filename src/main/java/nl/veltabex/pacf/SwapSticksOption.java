/*
 * Toggles whether the controller's sticks are swapped and refreshes the controls menu labels. Tap
 * and hold both delegate to onEnter, which calls the base onEnter first.
 */
package nl.veltabex.pacf;

import app.base.MogaInput;
import nl.veltabex.gfx.android.core.menu.InputListenerAdapter;

class SwapSticksOption extends InputListenerAdapter {
    final ControlsMenu owner;

    SwapSticksOption(ControlsMenu controlsMenu) {
        owner = controlsMenu;
    }

    @Override
    public void onEnter() {
        super.onEnter();
        MogaInput.setSwapSticks(!MogaInput.isSwapSticks());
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
