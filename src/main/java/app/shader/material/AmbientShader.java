/*
 * Shader that lights everything with one colour: the ambient and sun colours added channel by
 * channel.
 */
package app.shader.material;

import sky.lighting.LightingModel;

import app.moga.util.Color2;

import nl.veltabex.gfx.android.core.GlStateCache;
import nl.veltabex.gfx.android.core.ShaderProgram;
import nl.veltabex.platformagnostic.opengl.GL;
import nl.veltabex.types.Vector3;

public class AmbientShader extends ShaderProgram {
    private int ambientHandle;

    public AmbientShader() {
        super("ambi", "raw/basic_v", "raw/amb_f");
        usesModelViewProjection = true;
        usesTexCoords = true;
        usesNormals = true;
        active = true;
        textureEnabled = true;
    }

    @Override
    protected boolean build(GlStateCache resourceCache, GL gl) {
        if(!super.build(resourceCache, gl))
            return false;

        // The handle is 0 before build and must be set here; applyUniforms treats -1 as absent and
        // skips the colour upload.
        ambientHandle = findLocation("am", true);
        return true;
    }

    @Override
    protected void applyUniforms(float fogStart, Vector3 camera, long time, LightingModel light) {
        super.applyUniforms(fogStart, camera, time, light);
        Color2 ambient = light.ambientColor;
        Color2 diffuse = light.sunColor;

        if (ambientHandle == -1) return;
        // For ambient red 0.3 and sun red 0.6 the red sent is 0.9; sums are not clamped here, so
        // they can pass 1.
        gl.uniform4f(ambientHandle, ambient.red + diffuse.red, ambient.green + diffuse.green, ambient.blue + diffuse.blue, 1f);
    }
}
