/*
 * Configures the "flak" particle shader with time, random, scale, particle-system position and
 * position inputs, the TRANS_NO_ZW preset and a constant ambient gamma.
 */
package app.fx.effect;

import app.render.blend.BlendMode;
import nl.veltabex.gfx.android.core.ShaderProgram;

public class Flak extends ShaderProgram
{
    public Flak()
    {
        super("flak", "raw/flak_v", "raw/flak_f");
        shaderKey = BlendMode.TRANS_NO_ZW;
        usesViewProjection = true;
        usesViewTranspose = true;
        usesTime0X = true;
        usesRandom = true;
        usesScale = true;
        usesParticleSystemPosition = true;
        usesPositions = true;
        textureEnabled = true;
    }

    /**
     * Constant 1 regardless of the ambient value passed in.
     */
    @Override
    protected float setAmbientGamma(float ambientGamma)
    {
        return 1;
    }
}
