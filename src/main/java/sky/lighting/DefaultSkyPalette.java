/*
 * Supplies a fixed sky palette of four RGBA colors each for day, sunset and night. The colors are
 * public fields, gathered into three four-slot arrays indexed by the SkyPalette slot constants.
 * The getters return those same arrays, so any in-place change a caller or subclass makes to an
 * element shows in later reads.
 */
package sky.lighting;

import app.moga.util.Color2;

public class DefaultSkyPalette implements SkyPalette {
  /**
   * Slot order follows SkyLightBlender's outputs: the first color feeds the sky band, the second
   * ambient, the third shadow and the fourth horizon. Alpha is 1 in every color.
   */
  final public Color2 dayColorFirst = new Color2(0.4304f, 0.7649f, 0.9926f, 1f);
  final public Color2 dayColorSecond = new Color2(0.8704f, 0.9560f, 1.0000f, 1f);
  final public Color2 dayColorThird = new Color2(0.6944f, 0.8569f, 0.9481f, 1f);
  final public Color2 dayColorFourth = new Color2(0.1817f, 0.6236f, 1.0000f, 1f);

  final public Color2 sunsetColorFirst = new Color2(0.6815f, 0.1732f, 0.2336f, 1f);
  final public Color2 sunsetColorSecond = new Color2(0.1530f, 0.2933f, 0.4429f, 1f);
  final public Color2 sunsetColorThird = new Color2(0.0296f, 0.0955f, 0.3630f, 1f);
  final public Color2 sunsetColorFourth = new Color2(0.1049f, 0.2000f, 0.5691f, 1f);

  final public Color2 nightColorFirst = new Color2(0.0027f, 0.0500f, 0.3000f, 1f);
  final public Color2 nightColorSecond = new Color2(0.0642f, 0.1431f, 0.3500f, 1f);
  final public Color2 nightColorThird = new Color2(0.0144f, 0.0507f, 0.1926f, 1f);
  final public Color2 nightColorFourth = new Color2(0.0500f, 0.1000f, 0.5000f, 1f);

  /**
   * The arrays hold references to the fields above, not copies, so an in-place change to an array
   * element also changes the named field.
   */
  public final Color2[] dayColors, sunsetColors, nightColors;

  /**
   * Each array gets exactly four slots, matching the slot constants 0 to 3 that the blender
   * indexes.
   */
  public DefaultSkyPalette() {
    dayColors = new Color2[4];

    dayColors[FIRST] = dayColorFirst;
    dayColors[SECOND] = dayColorSecond;
    dayColors[THIRD] = dayColorThird;
    dayColors[FOURTH] = dayColorFourth;

    sunsetColors = new Color2[4];

    sunsetColors[FIRST] = sunsetColorFirst;
    sunsetColors[SECOND] = sunsetColorSecond;
    sunsetColors[THIRD] = sunsetColorThird;
    sunsetColors[FOURTH] = sunsetColorFourth;

    nightColors = new Color2[4];

    nightColors[FIRST] = nightColorFirst;
    nightColors[SECOND] = nightColorSecond;
    nightColors[THIRD] = nightColorThird;
    nightColors[FOURTH] = nightColorFourth;
  }

  @Override
  public Color2[] getDayColors() {
    return dayColors;
  }

  @Override
  public Color2[] getNightColors() {
    return nightColors;
  }

  @Override
  public Color2[] getSunsetColors() {
    return sunsetColors;
  }
}
