/*
 * Lit shader on the blit sources, with a second texture enabled.
 */
package app.shader.material;

public class BlitShader extends LitShader {
	public BlitShader() {
		super("blit", "raw/blit_v", "raw/blit_f");
		texture1Enabled = true;
	}
}
