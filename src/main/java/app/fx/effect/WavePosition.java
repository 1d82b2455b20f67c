/*
 * Computes the wave height on the CPU with the same sum of sines that getWaveShaderCode injects
 * into vertex shaders. The constructor takes its renderer from AppState.currentScene, which must
 * be a Renderer at that moment or the cast fails.
 */
package app.fx.effect;

import app.base.AppState;
import nl.veltabex.gfx.android.core.Renderer;
import nl.veltabex.types.Vector3;

public class WavePosition
{
    private final Vector3 scratch = new Vector3();
    private final Renderer renderer;

    public WavePosition()
    {
        this.renderer = (Renderer) AppState.currentScene;
    }

    /**
     * A sum of four sines each scaled by .08, so the result lies between -.32 and .32; at x = y =
     * 0 and time 0 it is 0. Only x and y of pos are used.
     */
    public float computeOffset(Vector3 pos)
    {
        scratch.copyFrom(pos);

        float timeNow = renderer.getTimer().getElapsed();

        float x = pos.x;
        float y = pos.y;

        // same formula as the wave shader code
        float z1 = 0.08f * (sine(x * .2f + timeNow) + sine(y * .3f + timeNow));
        float z2 = 0.08f * (sine(x * .3f + timeNow) + sine(y * .2f + timeNow));

        return z1 + z2;
    }

    private float sine(float x)
    {
        return (float) Math.sin(x);
    }

    public static String getWaveShaderCode()
    {
        String code = "";
        code += "float z1 = 0.08 * (sin(time + pos.x * 0.2) + sin(time + pos.y * 0.3)); ";
        code += "float z2 = 0.08 * (sin(time + pos.x * 0.3) + sin(time + pos.y * 0.2)); ";
        code += "pos.z = z1 + z2; ";
        return code;
    }
}
