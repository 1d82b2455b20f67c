/*
 * Input listener for CrosshairMenu: a tap steps the shared selection forward and a hold steps it
 * back. The new value is then saved to the mission state, and the label is rebuilt from that saved
 * value.
 */
package nl.veltabex.pacf;

import nl.veltabex.gfx.android.core.menu.InputListenerAdapter;

class CrosshairStepListener extends InputListenerAdapter {
    final CrosshairMenu menu;
    CrosshairStepListener(CrosshairMenu menu) {
        this.menu = menu;
    }
    private void applyChange(boolean next){
        CrosshairMenu.selected = CrosshairMenu.selector.cycle(CrosshairMenu.selected, next );
        MissionScene.missionState.setCrossHair(CrosshairMenu.selected.value);
        menu.refreshLabel();
    }
    @Override
    public void onTap() {
        applyChange(true);
    }

    @Override
    public void onHold() {
        applyChange(false);
    }
}
