/*
 * Ocean shader program built from the raw/oc_v and raw/oc_f sources. The constructor asks the base
 * class for time, view-projection, particle-system position, view position and texture inputs. It
 * adds a single extra uniform, c1, which is filled on every uniform pass with the lighting model's
 * sky-top colour at full alpha.
 */
package app.scene.effects;

import app.moga.util.Color2;
import sky.lighting.LightingModel;
import nl.veltabex.gfx.android.core.GlStateCache;
import nl.veltabex.gfx.android.core.ShaderProgram;
import nl.veltabex.platformagnostic.opengl.GL;
import nl.veltabex.types.Vector3;

public class OceanEffect extends ShaderProgram {

    int colorLocation = -1;

    public OceanEffect() {
        super("ocean", "raw/oc_v", "raw/oc_f");
        usesTime = true;
        usesViewProjection = true;
        usesParticleSystemPosition = true;
        usesViewPosition = true;
        textureEnabled = true;
        textureEnabled = true;
    }

    @Override
    protected boolean build(GlStateCache state, GL gl) {
        if (!super.build(state, gl)) return false;
        // Looked up only after the base build succeeds, because uniform locations come from the
        // built program.
        colorLocation = findLocation("c1", true);
        return true;
    }

    @Override
    protected void applyUniforms(float motionFactor, Vector3 camPosition, long time, LightingModel lighting) {
        super.applyUniforms(motionFactor, camPosition, time, lighting);
        // The initial -1 skips the upload.
        if (colorLocation != -1) {
            Color2 skyColor = lighting.skyTopColor;
            gl.uniform4f(colorLocation, skyColor.red, skyColor.green, skyColor.blue, 1.0f);
        }
    }
}
