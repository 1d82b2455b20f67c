/*
 * Feeds a sky gradient shader four colours from the lighting model, top, middle, low and horizon,
 * plus the sun angle, after the base uniforms. Handles start at -1 and are filled by build, so
 * applyUniforms sends none of these until a build has found them.
 */
package app.shader;

import app.moga.util.Color2;
import sky.lighting.LightingModel;

import nl.veltabex.gfx.android.core.GlStateCache;
import nl.veltabex.gfx.android.core.ShaderProgram;
import nl.veltabex.platformagnostic.opengl.GL;
import nl.veltabex.types.Vector3;

public class SkyShader extends ShaderProgram {
    private int color1Handle = -1;
    private int color2Handle = -1;
    private int color3Handle = -1;
    private int color4Handle = -1;
    private int sunHandle = -1;

    public SkyShader() {
        super("skex", "raw/skex_v", "raw/skex_f");
        usesTexCoords = true;
        usesNormals = true;
        textureEnabled = true;
        usesMainColor = true;
        usesModelViewProjection = true;
    }

    @Override
    protected boolean build(GlStateCache resourceCache, GL gl) {
        if (!super.build(resourceCache, gl))
            return false;
        color1Handle = findLocation("c1", true);
        color2Handle = findLocation("c2", true);
        color3Handle = findLocation("c3", true);
        color4Handle = findLocation("c4", true);
        sunHandle = findLocation("sa", true);
        return true;
    }

    @Override
    protected void applyUniforms(float fogStart, Vector3 camera, long time, LightingModel light) {
        super.applyUniforms(fogStart, camera, time, light);

        // Without the sun uniform the whole method stops here, so the colour uniforms are skipped
        // as well even when their handles were found.
        if (sunHandle == -1) return;

        Color2 color1 = light.skyTopColor;
        Color2 color2 = light.skyMidColor;
        Color2 color3 = light.skyLowColor;
        Color2 color4 = light.skyHorizonColor;

        // Alpha is fixed at 1; the lighting colours' own alpha is not used.
        if (color1Handle != -1)
            gl.uniform4f(color1Handle, color1.red, color1.green, color1.blue, 1f);
        if (color2Handle != -1)
            gl.uniform4f(color2Handle, color2.red, color2.green, color2.blue, 1f);
        if (color3Handle != -1)
            gl.uniform4f(color3Handle, color3.red, color3.green, color3.blue, 1f);
        if (color4Handle != -1)
            gl.uniform4f(color4Handle, color4.red, color4.green, color4.blue, 1f);

        if (sunHandle != -1)
            gl.glUniform1f(sunHandle, light.getSunAngle());
    }
}
