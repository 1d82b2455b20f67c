/*
 * Default palette with desaturate(0.8f) applied to each of its twelve colors as it is constructed.
 */
package sky.lighting;

import app.moga.util.Color2;

public class DimmedSkyPalette extends DefaultSkyPalette {
  public DimmedSkyPalette() {
    this.dimColors(sunsetColors);
    this.dimColors(dayColors);
    this.dimColors(nightColors);
  }

  private void dimColors(final Color2[] colors) {
    for (int i = 0; i < colors.length; i++) {
      colors[i].desaturate(0.8f);
    }
  }
}
