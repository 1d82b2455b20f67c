/*
 * Lit shader variant built from the tlit sources that adds two uniforms, begin and range, on top
 * of the lit lighting uniforms.
 */
package app.shader;

import app.shader.material.LitShader;
import sky.lighting.LightingModel;

import nl.veltabex.gfx.android.core.GlStateCache;
import nl.veltabex.platformagnostic.opengl.GL;
import nl.veltabex.types.Vector3;

public class FogShader extends LitShader {
    private int beginHandle, rangeHandle;

    public FogShader() {
        super("ter", "raw/tlit_v", "raw/tlit_f");
        usesMainColor = true;
    }

    @Override
    protected boolean build(GlStateCache resourceCache, GL gl) {
        if(!super.build(resourceCache, gl))
            return false;

        beginHandle = findLocation("begin", true);
        rangeHandle = findLocation("range", true);
        return true;
    }

    @Override
    protected void applyUniforms(float fogStart, Vector3 camera, long time, LightingModel light) {
        super.applyUniforms(fogStart, camera, time, light);
        // Sent as the constants 600 and 1400 on every apply; the fogStart argument is only passed
        // on to the base class.
        gl.glUniform1f(beginHandle, 600f);
        gl.glUniform1f(rangeHandle, 1400f);
    }
}
