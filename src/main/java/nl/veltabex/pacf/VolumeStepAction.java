/*
 * Input listener that steps a StickSensitivityOption's sensitivity: +1 on a tap and -1 on a hold.
 */
package nl.veltabex.pacf;

import nl.veltabex.gfx.android.core.menu.InputListenerAdapter;

class VolumeStepAction
        extends InputListenerAdapter {
    final StickSensitivityOption owner;

    VolumeStepAction(StickSensitivityOption option) {
        super();
        owner = option;
    }

    @Override
    public void onTap() {
        owner.adjustSensitivity(1);
    }

    @Override
    public void onHold() {
        owner.adjustSensitivity(-1);
    }
}
