/*
 * Configures the "bw" shader program from its vertex and fragment resources, turning on the inputs
 * it reads and selecting the TRANS_NO_ZW blend preset, while keeping the base ambient-gamma
 * handling.
 */
package app.fx.effect;

import app.render.blend.BlendMode;
import nl.veltabex.gfx.android.core.ShaderProgram;

public class BlackWhite extends ShaderProgram
{
    public BlackWhite()
    {
        super("bw", "raw/bw_v", "raw/bw_f");
        shaderKey = BlendMode.TRANS_NO_ZW;
        usesViewProjection = true;
        usesViewTranspose = true;
        usesModel = true;
        usesTime = true;
        usesScale = true;
        usesPositions = true;
        textureEnabled = true;
    }
}
