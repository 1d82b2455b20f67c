/*
 * Configures the "gsp" shader from the gsp resources with model, time, random and position inputs,
 * the TRANS_NO_ZW preset and a fixed ambient gamma.
 */
package app.fx.effect;

import app.render.blend.BlendMode;
import nl.veltabex.gfx.android.core.ShaderProgram;

public class GlowSparkle extends ShaderProgram
{
    public GlowSparkle()
    {
        super("gsp", "raw/gsp_v", "raw/gsp_f");
        shaderKey = BlendMode.TRANS_NO_ZW;
        usesViewProjection = true;
        usesViewTranspose = true;
        usesModel = true;
        usesTime0X = true;
        usesRandom = true;
        usesPositions = true;
        textureEnabled = true;
    }

    /**
     * Returns .7 for every ambient value.
     */
    @Override
    protected float setAmbientGamma(float ambientGamma)
    {
        return .7f;
    }
}
