/*
 * Textured shader with lit inputs that samples a second texture named sTexture2, bound once at
 * build time to texture unit 1.
 */
package app.shader.material;

import nl.veltabex.gfx.android.core.GlStateCache;
import nl.veltabex.gfx.android.core.ShaderProgram;
import nl.veltabex.platformagnostic.opengl.GL;

public class OcclusionShader extends ShaderProgram {
    private int textureHandle = -1;

    public OcclusionShader() {
        super("unoc", "raw/uoc_v", "raw/uoc_f");
        usesTexCoords = true;
        usesVertexColor = true;
        usesNormals = true;
        usesModelViewProjection = true;
        usesModelInverseTranspose = true;
        usesModel = true;
        usesTime = true;
    }

    @Override
    protected boolean build(GlStateCache resourceCache, GL gl) {
        if(!super.build(resourceCache, gl))
            return false;

        textureHandle = findLocation("sTexture2", true);
        // the second sampler reads from texture unit 1
        gl.glUniform1i(textureHandle, 1);
        return true;
    }
}
