/*
 * Adapter that lets a ValuePicker read and write the renderer's parallax value under the label
 * "Parallax:", bounded to the integers -10 to 10.
 */
package nl.veltabex.pacf;

import nl.veltabex.gfx.android.core.Renderer;

class ParallaxSetting implements ValuePicker.ValuePickerSource {
    @Override
    public int read() {
        return Renderer.getParallax();
    }

    @Override
    public void write(int value) {
        Renderer.setParallax(value);
    }

    @Override
    public String getName() {
        return "Parallax:";
    }

    final DisplayOptionsScreen owner;
    ParallaxSetting(DisplayOptionsScreen owner){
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
