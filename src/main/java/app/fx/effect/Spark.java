/*
 * Configures the "xp" particle shader with particle-system position, time, random, scale and
 * position inputs, the TRANS_NO_ZW preset and an ambient-dependent gamma.
 */
package app.fx.effect;

import app.render.blend.BlendMode;
import nl.veltabex.gfx.android.core.ShaderProgram;

public class Spark extends ShaderProgram
{
    public Spark()
    {
        super("xp", "raw/xp_v", "raw/xp_f");
        shaderKey = BlendMode.TRANS_NO_ZW;
        usesViewProjection = true;
        usesViewTranspose = true;
        usesParticleSystemPosition = true;
        usesTime0X = true;
        usesRandom = true;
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
