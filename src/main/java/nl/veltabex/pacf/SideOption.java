/*
 * Cycles the shared side selection through SideSelector's entries, forward on a tap and backward
 * on a hold, then calls refresh3 to update the label and the mission's user side.
 */
package nl.veltabex.pacf;

import nl.veltabex.gfx.android.core.menu.InputListenerAdapter;

class SideOption extends InputListenerAdapter {
    final SideSelector owner;

    SideOption(SideSelector sideSelector) {
        owner = sideSelector;
    }

    private void applySide(boolean forward) {
        SideSelector.selected = SideSelector.sidePicker.cycle(SideSelector.selected, forward);
        owner.refresh3();
    }

    @Override
    public void onTap() {
        applySide(true);
    }

    @Override
    public void onHold() {
        applySide(false);
    }
}
