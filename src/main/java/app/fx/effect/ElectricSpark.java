/*
 * Configures a program named "gsp", the same name GlowSparkle passes, over the esprk shader
 * resources, with model, time, random and position inputs, the TRANS_NO_ZW preset and a fixed
 * ambient gamma.
 */
package app.fx.effect;

import app.render.blend.BlendMode;
import nl.veltabex.gfx.android.core.ShaderProgram;

public class ElectricSpark extends ShaderProgram
{
    public ElectricSpark()
    {
        super("gsp", "raw/esprk_v", "raw/esprk_f");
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
     * Ignores the incoming ambient value; the result is always 4.
     */
    @Override
    protected float setAmbientGamma(float ambientGamma)
    {
        return 4;
    }
}
