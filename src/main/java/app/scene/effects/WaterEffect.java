/*
 * Water shader program built from raw/waex_v and raw/waex_f. Its shader key turns blending off,
 * depth test and depth write on, and colour write off, so the pass writes depth rather than
 * colour. The constructor asks the base class for model-view-projection, particle-system position,
 * time and texture inputs. Two extra uniforms carry the sky colours.
 */
package app.scene.effects;

import app.moga.util.Color2;
import sky.lighting.LightingModel;
import nl.veltabex.gfx.android.core.GlStateCache;
import nl.veltabex.gfx.android.core.ShaderProgram;
import nl.veltabex.platformagnostic.opengl.GL;
import nl.veltabex.types.Vector3;

public class WaterEffect extends ShaderProgram {

    int colorLocation1 = -1, colorLocation2 = -1;

    public WaterEffect() {
        super("waex", "raw/waex_v", "raw/waex_f");
        shaderKey.blendEnabled = false;
        shaderKey.depthWrite = true;
        shaderKey.depthTest = true;
        shaderKey.colorWrite = false;
        usesModelViewProjection = true;
        usesParticleSystemPosition = true;
        usesTime = true;
        textureEnabled = true;
        textureEnabled = true;
    }

    @Override
    protected boolean build(GlStateCache state, GL gl) {
        if (!super.build(state, gl)) return false;
        // Both lookups happen only after the base build succeeds, since uniform locations come
        // from the built program.
        colorLocation1 = findLocation("c1", true);
        colorLocation2 = findLocation("c2", true);
        return true;
    }

    @Override
    protected void applyUniforms(float motionFactor, Vector3 camPosition, long time, LightingModel lighting) {
        super.applyUniforms(motionFactor, camPosition, time, lighting);
        // Each colour is sent only when its location is not -1: c1 takes the sky-top colour and c2
        // the horizon colour, both with alpha 1.
        if (colorLocation1 != -1) {
            Color2 c = lighting.skyTopColor;
            gl.uniform4f(colorLocation1, c.red, c.green, c.blue, 1.0f);
        }
        if (colorLocation2 != -1) {
            Color2 c = lighting.skyHorizonColor;
            gl.uniform4f(colorLocation2, c.red, c.green, c.blue, 1.0f);
        }
    }
}
