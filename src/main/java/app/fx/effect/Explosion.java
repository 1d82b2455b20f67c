/*
 * Configures the "exd" particle shader with particle-system position, time, scale and position
 * inputs and the TRANS_NO_ZW preset, and damps the ambient gamma.
 */
package app.fx.effect;

import app.render.blend.BlendMode;
import nl.veltabex.gfx.android.core.ShaderProgram;

public class Explosion extends ShaderProgram
{
    public Explosion()
    {
        super("exd", "raw/exd_v", "raw/exd_f");
        shaderKey = BlendMode.TRANS_NO_ZW;
        usesViewProjection = true;
        usesViewTranspose = true;
        usesParticleSystemPosition = true;
        usesTime0X = true;
        usesScale = true;
        usesPositions = true;
        textureEnabled = true;
    }

    /**
     * Halves the ambient value and adds .75: ambient 1 gives 1.25, ambient 0 gives .75.
     */
    @Override
    protected float setAmbientGamma(float ambientGamma)
    {
        return ambientGamma * .5f + .75f;
    }

}
