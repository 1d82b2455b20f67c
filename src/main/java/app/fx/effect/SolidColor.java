/*
 * Shader program that draws each node in one flat colour. build looks up the "solidColor" uniform,
 * and applyObjectUniforms sends the node's Color2 as four floats after the base per-object
 * uniforms. The second constructor lets subclasses such as ClearEffect supply their own shader
 * resources while keeping the position and model-view-projection inputs.
 */
package app.fx.effect;

import sky.lighting.LightingModel;
import app.moga.util.Color2;
import nl.veltabex.gfx.android.core.GlStateCache;
import nl.veltabex.gfx.android.core.MatrixStack;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.gfx.android.core.ShaderProgram;
import nl.veltabex.platformagnostic.opengl.GL;

public class SolidColor extends ShaderProgram
{
    /**
     * -1 until build succeeds; the colour upload is skipped while it is -1.
     */
    protected int solidColorIndex = -1;

    public SolidColor()
    {
        super("solid", "raw/solid_v", "raw/solid_f");
        usesPositions = true;
        usesModelViewProjection = true;
    }

    /**
     * Used by subclasses with their own shaders; they still get position and model-view-projection
     * inputs and the solidColor lookup.
     */
    public SolidColor(String programName, String vertexShader, String fragmentShader)
    {
        super(programName, vertexShader, fragmentShader);
        usesPositions = true;
        usesModelViewProjection = true;
    }

    @Override
    protected boolean build(GlStateCache state, GL gl)
    {
        if (super.build(state, gl))
        {
            solidColorIndex = findLocation("solidColor", true);
            return true;
        }
        else
            return false;
    }

    @Override
    protected void applyObjectUniforms(MatrixStack matrixStack, SceneNode2 node, LightingModel lightingModel)
    {
        Color2 color = node.getColor();

        super.applyObjectUniforms(matrixStack, node, lightingModel);

        if (solidColorIndex != -1)
        {
            // Sent in red, green, blue, alpha order as one four-component uniform.
            gl.uniform4f(solidColorIndex, color.red, color.green, color.blue, color.alpha);
        }
    }


}
