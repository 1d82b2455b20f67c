/*
 * Lit shader with point lights whose count, idx, is baked into the vertex shader and appended to
 * the program name. It becomes usable only when both point-light uniforms are found, and
 * updateEffects picks another program for smaller light counts.
 */
package app.shader.material;

import sky.lighting.LightingModel;

import nl.veltabex.gfx.android.core.GlStateCache;
import nl.veltabex.gfx.android.core.ShaderProgram;
import nl.veltabex.platformagnostic.opengl.GL;
import nl.veltabex.types.Vector3;

public class LitexShader extends LitShader {
	private ShaderProgram passZero, passMid, passHigh;
	private boolean ready = false;

	private final int index;
	private int pointHandle, pointPosHandle;

	protected LitexShader(String name, String vertex, String fragment, int idx) {
		super(name + Integer.toString(idx), vertex, fragment);
		index = idx;
		usesModel = true;
	}

	@Override
	protected boolean build(GlStateCache resourceCache, GL gl) {
		if(!super.build(resourceCache, gl))
			return false;

		pointHandle = gl.getUniformLocation(programId, "pt");
		pointPosHandle = gl.getUniformLocation(programId, "ptpos");
		// build still succeeds when either lookup fails; callers learn of it through isSupported,
		// and applyUniforms throws if the shader is used anyway.
		ready = pointHandle != -1 && pointPosHandle != -1;
		return true;
	}

	public LitexShader(int idx) {
		this("litex", "raw/litex_v", "raw/litex_f", idx);
	}

	public void setPasses(ShaderProgram zero, ShaderProgram mid, ShaderProgram high) {
		passZero = zero;
		passMid = mid;
		passHigh = high;
	}

	@Override
	public ShaderProgram updateEffects(int count) {
		// Count 0 picks passZero, 1 or 2 passMid, 3 to 5 passHigh, more than 5 this shader; the
		// passes are null until setPasses is called.
		if(count == 0)
			return passZero;
		else if(count > 5)
			return this;
		else if(count > 2)
			return passHigh;

		return passMid;
	}

	@Override
	public boolean isSupported() {
		return ready;
	}

	@Override
	public int getMaxPointLights() {
		// A shader that failed its lookups reports no point lights.
		return ready ? index : 0;
	}

	@Override
	public int getPointLightColorLocation() {
		return pointHandle;
	}

	@Override
	public int getPointLightPositionLocation() {
		return pointPosHandle;
	}

	@Override
	protected void onBuild() {
		super.onBuild();
		vertexShader.addDefine("/*VNL*/", Integer.toString(index));
		vertexShader.setRepeatCount(index);
	}

	@Override
	protected void applyUniforms(float fogStart, Vector3 camera, long time, LightingModel light) {
		if(!ready)
			throw new RuntimeException("litex-act-nc");

		super.applyUniforms(fogStart, camera, time, light);
	}
}
