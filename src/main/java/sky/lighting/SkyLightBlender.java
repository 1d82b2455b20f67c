/*
 * Turns a sun angle into four band colors by linear blending between palette sets. Angles from 0
 * to 180 mix day with sunset, and other angles mix night with sunset. Each result is then scaled
 * by the gamma and clamped.
 */
package sky.lighting;

import app.moga.util.Color2;

public class SkyLightBlender {
  public void blend(final float sunPitch,
                    final SkyPalette palette,
                    final Color2 sky,
                    final Color2 ambient,
                    final Color2 shadow,
                    final Color2 horizon,
                    final float skyGamma) {
    // Java's % keeps the sign, so a negative pitch stays negative and takes the night branch.
    float scale = sunPitch % 360;
    Color2[] dayColors, sunsetColors, nightColors;
    float f;

    // Pitches 0..180 blend sunset and day; f is 0 (sunset) at 0 and 180 and 1 (day) at 90, so 45
    // gives f = 0.5.
    if (scale >= 0 && scale <= 180) {
      scale -= 90;
      scale = Math.abs(scale);

      f = 1f - scale / 90f;

      dayColors = palette.getDayColors();
      sunsetColors = palette.getSunsetColors();
      sky.lerp(dayColors[SkyPalette.FIRST], sunsetColors[SkyPalette.FIRST], f);
      ambient.lerp(dayColors[SkyPalette.SECOND], sunsetColors[SkyPalette.SECOND], f);
      shadow.lerp(dayColors[SkyPalette.THIRD], sunsetColors[SkyPalette.THIRD], f);
      horizon.lerp(dayColors[SkyPalette.FOURTH], sunsetColors[SkyPalette.FOURTH], f);
    } else {
      // Mirrors the day branch around 270: f is 1 at 270 and falls to 0 at 180 and toward 360, so
      // 225 gives f = 0.5.
      scale -= 270;
      scale = Math.abs(scale);

      f = 1f - scale / 90f;

      nightColors = palette.getNightColors();
      sunsetColors = palette.getSunsetColors();
      sky.lerp(nightColors[SkyPalette.FIRST], sunsetColors[SkyPalette.FIRST], f);
      ambient.lerp(nightColors[SkyPalette.SECOND], sunsetColors[SkyPalette.SECOND], f);
      shadow.lerp(nightColors[SkyPalette.THIRD], sunsetColors[SkyPalette.THIRD], f);
      horizon.lerp(nightColors[SkyPalette.FOURTH], sunsetColors[SkyPalette.FOURTH], f);
    }

    // Scaling comes before clamping, so a gamma above 1 brightens the bands while the clamp still
    // bounds the final channels.
    sky.scale(skyGamma);
    ambient.scale(skyGamma);
    shadow.scale(skyGamma);
    horizon.scale(skyGamma);

    sky.clamp();
    ambient.clamp();
    shadow.clamp();
    horizon.clamp();
  }
}
