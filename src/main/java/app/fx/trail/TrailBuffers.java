/*
 * Mesh holding the CPU-side streams for every trail at once, sized by TrailRenderer's limits:
 * 7,600 vertices and 7,200 triangles for 200 trails. TrailRenderer writes positions, texture
 * coordinates, alphas and indices into these streams and uploads the used ranges. render draws the
 * base mesh and then also uploads the alpha stream, which is separate from the base mesh's
 * buffers.
 */
package app.fx.trail;

import android.opengl.GLES20;
import nl.veltabex.gfx.android.core.GlStateCache;
import nl.veltabex.gfx.android.core.Mesh;
import nl.veltabex.gfx.android.core.buffers.FloatStream;
import nl.veltabex.gfx.android.core.buffers.IndexBuffer;
import nl.veltabex.platformagnostic.opengl.GL;

public class TrailBuffers extends Mesh
{
    /**
     * Two triangles per trail segment: 200 * 18 * 2 = 7,200 triangles. The largest vertex index,
     * 7,599, fits in a signed short.
     */
    protected final IndexBuffer indices = new IndexBuffer(TrailRenderer.MAX_TRAILS * TrailRenderer.TRAIL_LENGTH * 2, true);
    protected final FloatStream positions = new FloatStream(TrailRenderer.MAX_VERTICES * 3, true);
    protected final FloatStream texCoords = new FloatStream(TrailRenderer.MAX_VERTICES * 2, true);
    /**
     * One alpha per vertex, 7,600 floats, later bound to ShipTrail's aAlpha attribute.
     */
    protected final FloatStream alphas = new FloatStream(TrailRenderer.MAX_VERTICES, true);

    public TrailBuffers()
    {
        super(TrailRenderer.MAX_VERTICES, TrailRenderer.MAX_TRAILS * TrailRenderer.TRAIL_LENGTH * 2, true, false, true, false);
        indices.setUsage(GLES20.GL_DYNAMIC_DRAW);
        texCoords.setUsage(GLES20.GL_DYNAMIC_DRAW);
        positions.setUsage(GLES20.GL_DYNAMIC_DRAW);
        alphas.setUsage(GLES20.GL_DYNAMIC_DRAW);
        // Every stream and the mesh are marked dynamic because trail data is rewritten as points
        // are added.
        setUsage(GLES20.GL_DYNAMIC_DRAW);
    }
    
    @Override
    public void render(boolean haveTexCoords0, GL gl, GlStateCache glState)
    {
        super.render(haveTexCoords0, gl, glState);
        // The alpha stream is uploaded after the base render; the base mesh does not upload it.
        alphas.upload(haveTexCoords0, gl, glState);
    }
}
