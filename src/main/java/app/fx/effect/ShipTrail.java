/*
 * Shader program for the trails drawn by TrailRenderer, which adds a per-vertex "aAlpha" attribute
 * fed from a GlBuffer that the renderer hands over through setTexture. After build locates the
 * attribute, drawMesh binds the buffer with one float per vertex and enables it, and onFrame
 * disables it again before the base frame setup. When WaveExplosion.waveEnabled is set at
 * construction, the vertex shader also receives the wave height code and the time input.
 */
package app.fx.effect;

import sky.lighting.LightingModel;
import app.render.blend.BlendMode;
import nl.veltabex.gfx.android.core.GlStateCache;
import nl.veltabex.gfx.android.core.Mesh;
import nl.veltabex.gfx.android.core.ShaderProgram;
import nl.veltabex.gfx.android.core.buffers.GlBuffer;
import nl.veltabex.platformagnostic.opengl.GL;
import nl.veltabex.types.Vector3;

public class ShipTrail extends ShaderProgram
{
    /**
     * A buffer containing the "alpha" values for each point on the trail.  This will
     * be passed into the "aAlpha" attribute parameter.
     */
    private GlBuffer texture;
    /**
     * Stays -1 until build succeeds; onFrame and drawMesh skip the attribute while it is -1.
     */
    protected int alphaIndex = -1;

    public ShipTrail()
    {
        super("shiptrail", "raw/shiptrail_v", "raw/shiptrail_f");

        // The flag is read only here, so changing it after construction does not alter this
        // program.
        if (WaveExplosion.waveEnabled)
        {
            vertexShader.addDefine("/*wavepos*/", WavePosition.getWaveShaderCode());
        }

        shaderKey = BlendMode.TRANS_NO_ZWT;
        usesModelViewProjection = true;
        if (WaveExplosion.waveEnabled)
        {
            usesTime = true;
        }
        usesPositions = true;
        usesTexCoords = true;
        usesVertexColor  = true;
        textureEnabled = true;
    }

    @Override
    protected boolean build(GlStateCache state, GL gl)
    {
        if (super.build(state, gl))
        {
            // Looked up only after the base build has linked the program; a failed build leaves
            // the index at -1.
            alphaIndex = findLocation("aAlpha", false);
            return true;
        }
        // Returns false when the base build failed.
        return false;
    }

    @Override
    public void onFrame()
    {
        if (alphaIndex != -1)
        {
            // Turned off before the base frame setup so the attribute is enabled only while a
            // trail mesh is drawn.
            renderState.setAttribEnabled(alphaIndex, false);
        }
        super.onFrame();
    }

    @Override
    protected void applyUniforms(float gamma, Vector3 uvScale, long frameTimeMillis, LightingModel lightingModel)
    {
        super.applyUniforms(gamma, uvScale, frameTimeMillis, lightingModel);
    }

    @Override
    public void drawMesh(Mesh mesh, long frameTimeMillis)
    {
        super.drawMesh(mesh, frameTimeMillis);
        if (alphaIndex != -1)
        {
            // One float per vertex, read from the buffer that TrailRenderer.customRender passes to
            // setTexture.
            bindAttribute(alphaIndex, 1, texture);
            renderState.setAttribEnabled(alphaIndex, true);
        }
    }

    public void setTexture(GlBuffer texture)
    {
        this.texture = texture;
    }
}
