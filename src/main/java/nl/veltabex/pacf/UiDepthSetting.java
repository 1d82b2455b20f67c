/*
 * Adapter that lets a ValuePicker read and write the renderer's UI depth value under the label "UI
 * depth:", bounded to the integers -10 to 10.
 */
package nl.veltabex.pacf;

import nl.veltabex.gfx.android.core.Renderer;

class UiDepthSetting implements ValuePicker.ValuePickerSource {
    @Override
    public int read() {
        return Renderer.getUiDepth();
    }

    @Override
    public void write(int value) {
        Renderer.setUiDepth(value);
    }

    @Override
    public String getName() {
        return "UI depth:";
    }

    final DisplayOptionsScreen owner;
    UiDepthSetting(DisplayOptionsScreen owner){
        this.owner = owner;
    }

    @Override
    public int getMin() {
        return -10;
    }

    @Override
    public int getMax() {
        return 10;
    }
}
