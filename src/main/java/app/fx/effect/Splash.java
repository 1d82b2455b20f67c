/*
 * Configures the "spl" particle shader with particle-system position, time, random, scale and
 * position inputs, the TRANS_NO_ZW preset and an ambient-dependent gamma.
 */
package app.fx.effect;

import app.render.blend.BlendMode;
import nl.veltabex.gfx.android.core.ShaderProgram;

public class Splash extends ShaderProgram
{
    public Splash()
    {
        super("spl", "raw/spl_v", "raw/spl_f");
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
     * Scales ambient by .3 and adds .5: ambient 1 gives .8, ambient 0 gives .5.
     */
    @Override
    protected float setAmbientGamma(float ambientGamma)
    {
        return ambientGamma * .3f + .5f;
    }
}
