/*
 * Configures the "gb" particle shader, which alone among these also takes a direction input, with
 * the TRANS_NO_ZW preset and an ambient gamma that grows with the ambient value.
 */
package app.fx.effect;

import app.render.blend.BlendMode;
import nl.veltabex.gfx.android.core.ShaderProgram;

public class GlowBlur extends ShaderProgram
{
    public GlowBlur()
    {
        super("gb", "raw/gb_v", "raw/gb_f");
        shaderKey = BlendMode.TRANS_NO_ZW;
        usesViewProjection = true;
        usesViewTranspose = true;
        usesParticleSystemPosition = true;
        usesDirection = true;
        usesTime0X = true;
        usesScale = true;
        usesPositions = true;
        textureEnabled = true;
    }

    /**
     * Scales ambient by .3 and adds 1: ambient 1 gives 1.3, ambient 0 gives 1.
     */
    @Override
    protected float setAmbientGamma(float ambientGamma)
    {
        return ambientGamma * .3f + 1f;
    }

}
