/*
 * Toggles the controller's stick-Y inversion and refreshes the controls menu labels. Taps and
 * holds both go through onEnter, which does not call super.onEnter.
 */
package nl.veltabex.pacf;

import app.base.MogaInput;
import nl.veltabex.gfx.android.core.menu.InputListenerAdapter;

class FlipStickYOption extends InputListenerAdapter {
    final ControlsMenu owner;

    FlipStickYOption(ControlsMenu controlsMenu) {
        owner = controlsMenu;
    }

    @Override
    public void onEnter() {
        MogaInput.setSwapControlY(!MogaInput.isSwapControlY());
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
