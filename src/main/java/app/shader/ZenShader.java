/*
 * Declares the zen shader program using the model-view-projection matrix, main colour and texture
 * coordinates.
 */
package app.shader;

import nl.veltabex.gfx.android.core.ShaderProgram;

public class ZenShader extends ShaderProgram {
    public ZenShader() {
        super("zen", "raw/zen_v", "raw/zen_f");
        usesModelViewProjection = true;
        usesMainColor = true;
        usesTexCoords = true;
    }
}
