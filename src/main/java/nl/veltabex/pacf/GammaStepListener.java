/*
 * Input listener for a GammaMenu: a tap steps to the next option and a hold to the previous one.
 * The option's value is then written to ambient gamma when the flag is true (object menus) and to
 * sky gamma otherwise. Finally the menu label is recomputed from the model.
 */
package nl.veltabex.pacf;

import sky.lighting.LightingModel;

import nl.veltabex.gfx.android.core.menu.InputListenerAdapter;

class GammaStepListener extends InputListenerAdapter {
    final GammaMenu menu;
    final boolean enabled;
    GammaStepListener(GammaMenu menu, boolean enabled) {
        this.menu = menu;
        this.enabled = enabled;
    }
    private void applyChange(boolean next){
        menu.selected = menu.selector.cycle(menu.selected, next );
        if(enabled){
            LightingModel.setAmbientGamma(menu.selected.value);
        }
        else{
            LightingModel.setSkyGamma(menu.selected.value);
        }
        menu.centerText();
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
