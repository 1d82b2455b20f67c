package app.fx.effect;

import nl.veltabex.gfx.android.core.ShaderProgram;

/**
 * Smoke shader that turns off depth writes and enables blending on its inherited shader key.
 */
public class SmokeStack extends ShaderProgram
{
    public SmokeStack()
    {
        super("smstck", "raw/stsm_v", "raw/stsm_f");
        shaderKey.depthWrite = false;
        shaderKey.blendEnabled = true;
        usesViewProjection = true;
        usesViewTranspose = true;
        usesModel = true;
        usesTime = true;
        usesScale = true;
        usesPositions = true;
        textureEnabled = true;
    }

}
