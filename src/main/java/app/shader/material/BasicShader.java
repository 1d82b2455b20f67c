/*
 * Declares the basic textured shader with model-view-projection, texture coordinates and normals,
 * and no extra uniforms.
 */
package app.shader.material;

import nl.veltabex.gfx.android.core.ShaderProgram;

public class BasicShader extends ShaderProgram {
	public BasicShader() {
		super("basic", "raw/basic_v", "raw/basic_f");
		usesModelViewProjection = true;
		usesTexCoords = true;
		usesNormals = true;
		textureEnabled = true;
	}
}
