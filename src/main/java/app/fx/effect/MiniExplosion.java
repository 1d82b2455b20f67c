/*
 * Sets up the "mexpl" particle shader by editing the fields of the inherited shaderKey in place
 * rather than assigning a BlendMode preset: depth writes off and blending on with additive
 * factors.
 */
package app.fx.effect;

import nl.veltabex.gfx.android.core.ShaderProgram;

public class MiniExplosion extends ShaderProgram
{
    public MiniExplosion()
    {
        super("mexpl", "raw/mexpl_v", "raw/mexpl_f");
        shaderKey.depthWrite = false;
        shaderKey.blendEnabled = true;
        // additive blending: GL_SRC_ALPHA, GL_ONE
        shaderKey.srcBlend = 770;
        shaderKey.dstBlend = 1;
        usesViewProjection = true;
        usesViewTranspose = true;
        usesParticleSystemPosition = true;
        usesTime0X = true;
        usesScale = true;
        usesPositions = true;
        textureEnabled = true;
    }

    /**
     * A quarter of the ambient value: ambient 2 gives .5, ambient 0 gives 0.
     */
    @Override
    protected float setAmbientGamma(float ambientGamma)
    {
        return ambientGamma * .25f;
    }
}
