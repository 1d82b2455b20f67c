/*
 * Input listener for LabelSizeMenu: a tap moves to the next size and a hold to the previous one.
 * The factor is then stored in the mission state and applied to the global label font scale. Last,
 * the menu label is rebuilt from the stored value.
 */
package nl.veltabex.pacf;

import nl.veltabex.gfx.android.core.menu.InputListenerAdapter;
import nl.veltabex.gfx.android.core.text.Label;

class LabelSizeStepListener extends InputListenerAdapter {
    final LabelSizeMenu menu;
    LabelSizeStepListener(LabelSizeMenu menu) {
        this.menu = menu;
    }
    private void applyChange(boolean next){
        LabelSizeMenu.selected = LabelSizeMenu.selector.cycle(LabelSizeMenu.selected, next );
        MissionScene.missionState.setLabelSizeFactor(LabelSizeMenu.selected.value);
        Label.setFontScale(LabelSizeMenu.selected.value);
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
