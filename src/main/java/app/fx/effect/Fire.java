/*
 * Configures the "fire" particle shader with particle-system position, time, scale and position
 * inputs, the TRANS_NO_ZW preset and a constant ambient gamma.
 */
package app.fx.effect;

import app.render.blend.BlendMode;
import nl.veltabex.gfx.android.core.ShaderProgram;

public class Fire extends ShaderProgram
{
    public Fire()
    {
        super("fire", "raw/fire_v", "raw/fire_f");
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
     * Returns the largest float for any input, ignoring the ambient value.
     */
    @Override
    protected float setAmbientGamma(float ambientGamma)
    {
        return Float.MAX_VALUE;
    }

}
