/*
 * Produces per-frame lighting. Each update ticks the registered effects, advances the sun cycle
 * and blends palette colors for the sun angle into four sky bands. It then derives the sky,
 * ambient and sun colors from those bands. All output colors are public fields rewritten in place
 * on every update. Overrides for the sky color, ambient tint, sun tint and sun direction replace
 * computed values after the blend, and setting any of the first three also keeps the sun from
 * moving. The two gamma values are static, shared by every instance and stored in preferences.
 */
package sky.lighting;

import app.moga.util.Color2;
import app.prefs2.Prefs;
import app.scene.api.Movable;
import java.util.ArrayList;
import nl.veltabex.types.Vector3;

public class LightingModel {
  /**
   * Shared by all instances, and also used as the floor for sky brightness. loadGamma replaces it
   * with the stored preference, default 0.3.
   */
  private static float ambientGamma = 0.3f;
  /**
   * loadGamma replaces this with the stored preference, whose default there is 1.4.
   */
  private static float skyGamma = 1.2f;
  private Color2 ambientTint;
  private Color2 skyTint;
  private Color2 overrideColor;
  private Vector3 sunDirectionOverride;
  private float fadeTime;
  private boolean frozen;
  /**
   * Seconds over which the sky bands ramp up from black at the start.
   */
  private final float fadeDuration = 3f;
  private final SkyLightBlender blender = new SkyLightBlender();
  private final ArrayList<Movable> effects = new ArrayList<>();
  public final Color2 skyColor = new Color2();
  public final Color2 ambientColor = new Color2();
  public final Color2 sunColor = new Color2();
  public final Vector3 sunDirection = new Vector3();
  public final Color2 skyTopColor = new Color2();
  public final Color2 skyMidColor = new Color2();
  public final Color2 skyLowColor = new Color2();
  public final Color2 skyHorizonColor = new Color2();
  private final Color2 baseColor = new Color2();
  private final SkyPalette palette;
  private final SunCycle sunCycle;

  public LightingModel(final SkyPalette palette, final SunCycle sunCycle) {
    this.palette = palette;
    this.sunCycle = sunCycle;
  }

  /**
   * Ticks each effect with the elapsed milliseconds and drops any whose updater returns false.
   * After a removal, the index and size step back so the element shifted into slot i is not
   * skipped.
   */
  private void updateEffects(final int pixels) {
    int size = getEffects().size();

    for (int i = 0; i < size; i++) {
      // noinspection ConstantConditions
      if (!getEffects().get(i).getUpdater().update(pixels)) {
        getEffects().remove(i);
        --i;
        --size;
      }
    }
  }

  public static float getAmbientGamma() {
    return ambientGamma;
  }

  public static float getSkyGamma() {
    return skyGamma;
  }

  /**
   * Advances the sun unless colors are overridden and recomputes the sky,
   * ambient and sun colors. When targeting, the sky is darkened further.
   */
  public void update(final float dt, final boolean targeting) {
    // Seconds are converted to whole milliseconds by truncation: dt 0.0166 gives 16.
    updateEffects((int) (dt * 1000f));

    if (overrideColor == null && ambientTint == null && skyTint == null) {
      sunCycle.advance(dt);
    }

    sunCycle.orientSun(sunDirection);

    // Writes the four band colors from the palette. Sky gamma is applied inside the blend, and
    // applied again to skyColor below.
    blender.blend(sunCycle.getAngle(), palette, skyTopColor, skyMidColor, skyLowColor, skyHorizonColor, skyGamma);

    // fade the sky colors in over the first seconds
    if (!frozen && fadeTime < fadeDuration) {
      fadeTime += dt;

      // Fraction of the fade done: 1.5 s into the 3 s fade gives t = 0.5, halving every band. Once
      // fadeTime reaches 3, the block no longer runs. After freeze(), the rest of the fade is
      // skipped and bands stay at full strength.
      final float t = fadeTime / fadeDuration;

      if (t < 1f) {
        skyTopColor.scale(t);
        skyMidColor.scale(t);
        skyLowColor.scale(t);
        skyHorizonColor.scale(t);
      }
    }

    // Brightness of the top band, floored at the ambient gamma so dark skies still give light.
    // With the default 0.3, a luminance of 0.1 becomes 0.3.
    float skyAvg = skyTopColor.luminance();

    if (skyAvg < LightingModel.getAmbientGamma()) {
      skyAvg = LightingModel.getAmbientGamma();
    }

    final Color2 override = overrideColor;

    if (override == null) {
      // A base blue is scaled by brightness, mixed half and half with the top band, then halved
      // and multiplied by the sky gamma.
      skyColor.set(0.1f, 0.5f, 0.7f, 1.f);

      // Darken and tint the sky
      skyColor.scale(skyAvg);
      skyColor.lerp(skyTopColor, skyColor, 0.5f);

      // Darken everything
      skyColor.scale(0.5f);
      skyColor.scale(LightingModel.getSkyGamma());
    } else {
      skyColor.copyFrom(override);
    }

    // With gamma 0.3 and skyAvg 0.5, ambient is 0.3 + 0.15 = 0.45 in each channel.
    final float ambient = LightingModel.getAmbientGamma() + 0.3f * skyAvg;

    ambientColor.set(ambient, ambient, ambient, 1f);

    // skyAvg can exceed 1, so the blend weight is capped at 1.
    final float f = Math.min(1f, skyAvg);

    sunColor.lerp(skyMidColor, skyTopColor, f);

    if (sunDirectionOverride != null) {
      sunDirection.copyFrom(sunDirectionOverride);
    }

    if (ambientTint != null) {
      ambientColor.copyFrom(ambientTint);
    }

    if (skyTint != null) {
      sunColor.copyFrom(skyTint);
    }

    float sunAvg = sunColor.average();

    // Lifts a dim but nonzero sun to an average of 0.1: an average of 0.05 is scaled by 2. A fully
    // black sun (0) is left alone, which also avoids dividing by zero.
    if (sunAvg > 0 && sunAvg < 0.1) {
      sunColor.scale(0.1f / sunAvg);
    }

    // Runs after every other step, overrides included, so targeting always cuts the sky color to a
    // fifth.
    if (targeting) {
      skyColor.scale(0.2f);
    }
  }

  /**
   * Read on every update while non-null. Passing null returns to the computed sky color and lets
   * the sun move again if no tint is set.
   */
  public void setOverrideColor(final Color2 color) {
    overrideColor = color;
  }

  public float getSunAngle() {
    return sunCycle.getAngle();
  }

  public void freeze() {
    frozen = true;
  }

  public ArrayList<Movable> getEffects() {
    return effects;
  }

  /**
   * Stores the value and reloads both gammas, so the change reaches every instance on its next
   * update.
   */
  public static void setSkyGamma(final float gamma) {
    Prefs.putFloat("skyGamma", gamma);
    loadGamma();
  }

  public void setSkyTint(final Color2 tint) {
    skyTint = tint;
  }

  public Color2 getBaseColor() {
    return baseColor;
  }

  /**
   * Uses the default palette with the sun set to hour 12.
   */
  public LightingModel() {
    this(new DefaultSkyPalette(), new SunCycle(12));
  }

  public void setTimeOfDay(final int hour) {
    sunCycle.setHour(hour);
  }

  /**
   * Replaces both statics from preferences. Until this runs, the fields keep their initial values,
   * 0.3 and 1.2.
   */
  public static void loadGamma() {
    ambientGamma = Prefs.getFloat("ambientGamma", 0.3f);
    skyGamma = Prefs.getFloat("skyGamma", 1.4f);
  }

  public static void setAmbientGamma(final float gamma) {
    Prefs.putFloat("ambientGamma", gamma);
    loadGamma();
  }

  public void setAmbientTint(final Color2 tint) {
    ambientTint = tint;
  }

  /**
   * Stored by reference. While it is non-null, each update copies it over the computed sun
   * direction.
   */
  public void setSunDirection(final Vector3 sunDirection) {
    sunDirectionOverride = sunDirection;
  }
}
