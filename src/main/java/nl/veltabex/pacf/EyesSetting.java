/*
 * Adapter that lets a ValuePicker read and write the renderer's eyes value under the label
 * "Eyes:", bounded to the integers -10 to 10.
 */
package nl.veltabex.pacf;

import nl.veltabex.gfx.android.core.Renderer;

class EyesSetting implements ValuePicker.ValuePickerSource {
    @Override
    public int read() {
        return Renderer.getEyes();
    }

    @Override
    public void write(int value) {
        Renderer.setEyes(value);
    }

    @Override
    public String getName() {
        return "Eyes:";
    }

    final DisplayOptionsScreen owner;
    EyesSetting(DisplayOptionsScreen owner){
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
