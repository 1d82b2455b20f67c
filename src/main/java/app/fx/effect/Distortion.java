/*
 * Builds the "TUV" shader program with default inputs and replaces the ambient gamma with a fixed
 * 1000, whatever value is passed in.
 */
package app.fx.effect;

import nl.veltabex.gfx.android.core.ShaderProgram;

public class Distortion extends ShaderProgram
{
    public Distortion()
    {
        super("TUV", "raw/tuv_v", "raw/tuv_f");
    }

    @Override
    protected float setAmbientGamma(float ambientGamma)
    {
        return 1000;
    }
}
