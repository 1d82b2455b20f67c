/*
 * Sets up the "bwex" shader with the FORCE_EFFECT blend preset. It also owns the static
 * waveEnabled switch that both this program and ShipTrail read in their constructors to splice the
 * wave code into the vertex shader.
 */
package app.fx.effect;

import app.render.blend.BlendMode;
import nl.veltabex.gfx.android.core.ShaderProgram;

public class WaveExplosion extends ShaderProgram
{
    /**
     * Must be set before these programs are constructed; later changes do not affect programs that
     * already exist.
     */
    public static boolean waveEnabled = false;

    public WaveExplosion()
    {
        super("bwex", "raw/bwex_v", "raw/bwex_f");

        if (waveEnabled)
        {
            vertexShader.addDefine("/*wavepos*/", WavePosition.getWaveShaderCode());
        }

        shaderKey = BlendMode.FORCE_EFFECT;
        usesViewProjection = true;
        usesModel = true;
        usesTime = true;
        usesPositions = true;
        usesTexCoords = true;
        textureEnabled = true;
    }
}
