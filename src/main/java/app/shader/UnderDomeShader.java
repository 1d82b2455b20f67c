/*
 * Draws with one flat colour taken from a Color2 the shader owns; callers change that colour
 * through getColor, and the new values go out on the next applyUniforms.
 */
package app.shader;

import app.moga.util.Color2;
import sky.lighting.LightingModel;

import nl.veltabex.gfx.android.core.GlStateCache;
import nl.veltabex.gfx.android.core.ShaderProgram;
import nl.veltabex.platformagnostic.opengl.GL;
import nl.veltabex.types.Vector3;

public class UnderDomeShader extends ShaderProgram {
    int colorHandle = -1;
    private final Color2 color = new Color2();

    public UnderDomeShader() {
        super("undome", "raw/skuw_v", "raw/skuw_f");
        usesTexCoords = true;
        usesModelViewProjection = true;
    }

    @Override
    protected boolean build(GlStateCache resourceCache, GL gl) {
        if(!super.build(resourceCache, gl))
            return false;

        colorHandle = findLocation("c1", true);
        return true;
    }

    @Override
    public boolean isTextureEnabled() {
        return false;
    }

    public Color2 getColor() {
        // Returns the field itself, so edits to it reach the shader.
        return color;
    }

    @Override
    protected void applyUniforms(float fogStart, Vector3 camera, long time, LightingModel light) {
        super.applyUniforms(fogStart, camera, time, light);
        if(colorHandle == -1)
            return;

        // Alpha is always sent as 1.
        gl.uniform4f(colorHandle, color.red, color.green, color.blue, 1f);
    }
}
