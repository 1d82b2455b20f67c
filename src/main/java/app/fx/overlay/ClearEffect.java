/*
 * A SolidColor variant on the "clrz" shader that also takes texture coordinates and a texture and
 * uses the BLEND_2D preset. Its build and drawMesh only delegate, so the solidColor uniform is
 * still looked up and set for each node.
 */
package app.fx.overlay;

import app.fx.effect.SolidColor;
import app.render.blend.BlendMode;
import nl.veltabex.gfx.android.core.GlStateCache;
import nl.veltabex.gfx.android.core.Mesh;
import nl.veltabex.platformagnostic.opengl.GL;

public class ClearEffect extends SolidColor
{
    public ClearEffect()
    {
        super("clrz", "raw/clrz_v", "raw/clrz_f");
        usesTexCoords = true;
        textureEnabled = true;
        shaderKey = BlendMode.BLEND_2D;
    }

    @Override
    protected boolean build(GlStateCache state, GL gl)
    {
        return super.build(state, gl);
    }

    @Override
    public void drawMesh(Mesh mesh, long frameTimeMillis)
    {
        super.drawMesh(mesh, frameTimeMillis);
    }
}
