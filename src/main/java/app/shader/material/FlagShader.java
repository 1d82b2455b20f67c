package app.shader.material;

/**
 * Reuses the lit fragment shader with a time-driven vertex shader.
 */
public class FlagShader extends LitShader {
	public FlagShader() {
		super("flg", "raw/flag_v", "raw/lit_f");
		shaderKey.colorWrite = false;
		usesTime = true;
	}
}
