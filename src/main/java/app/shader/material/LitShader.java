/*
 * Base lit shader: sends the sun colour as diffuse, an ambient colour and the light direction. The
 * ambient comes from the scene ambient once per applyUniforms, or, when high mesh and light
 * rendering are both on, from the lighting base colour once per object in applyObjectUniforms.
 */
package app.shader.material;

import sky.lighting.LightingModel;

import app.moga.util.Color2;

import nl.veltabex.gfx.android.core.GlStateCache;
import nl.veltabex.gfx.android.core.Renderer;
import nl.veltabex.gfx.android.core.MatrixStack;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.gfx.android.core.ShaderProgram;
import nl.veltabex.platformagnostic.opengl.GL;
import nl.veltabex.types.Vector3;

public class LitShader extends ShaderProgram {
	private int ambientHandle;
	private int diffuseHandle;
	private int lightDirHandle;
	
	/**
	 * Last ambient colour uploaded, used by setColor to skip repeated uploads.
	 */
	private float lastR, lastG, lastB;

	public LitShader() {
		this("lit", "raw/lit_v", "raw/lit_f");
	}

	/**
	 * The three-argument form lets subclasses swap program sources while keeping all lit inputs.
	 */
	public LitShader(String name, String vertex, String fragment) {
		super(name, vertex, fragment);

		usesModelInverseTranspose = true;
		usesModelViewProjection = true;
		usesTexCoords = true;
		usesNormals = true;
		usesVertexColor = true;
		textureEnabled = true;
		active = true;
	}
	
	@Override
	protected boolean build(GlStateCache resourceCache, GL gl) {
		if(!super.build(resourceCache, gl))
			return false;

		ambientHandle = findLocation("am", true);
		diffuseHandle = findLocation("di", true);
		lightDirHandle = findLocation("lightDir", true);
		return true;
	}
	
	@Override
	protected void applyUniforms(float fogStart, Vector3 camera, long time, LightingModel light) {
		super.applyUniforms(fogStart, camera, time, light);
		Color2 diffuse = light.sunColor;

		if(diffuseHandle != -1)
			gl.uniform4f(diffuseHandle, diffuse.red, diffuse.green, diffuse.blue, 1f);

		// reset the cache so the ambient colour is sent again
		lastR = lastG = lastB = -999f;
		if(!Renderer.useHighMesh || !Renderer.useLightRendering) {
			Color2 color = light.ambientColor;
			setColor(color.red, color.green, color.blue);
		}

		Vector3 sunDir = light.sunDirection;

		if(lightDirHandle != -1)
			gl.glUniform3f(lightDirHandle, -sunDir.x, -sunDir.y, sunDir.z);
	}

	@Override
	protected void applyObjectUniforms(MatrixStack mats, SceneNode2 object, LightingModel light) {
		super.applyObjectUniforms(mats, object, light);
		if(Renderer.useHighMesh && Renderer.useLightRendering) {
			Color2 color = light.getBaseColor();
			setColor(color.red, color.green, color.blue);
		}
	}

	private void setColor(float r, float g, float b) {
		// Uploads only on change: two objects in a row with the same base colour cost one upload.
		// The cache is updated even when the ambient handle is -1.
		if(r != lastR || g != lastG || b != lastB) {
			if(ambientHandle != -1)
				gl.uniform4f(ambientHandle, r, g, b, 1f);
		}

		lastR = r;
		lastG = g;
		lastB = b;
	}
}
