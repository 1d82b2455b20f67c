/*
 * Point-light lit shader on the blitex sources, with a second texture enabled.
 */
package app.shader.material;

public class BlitExShader extends LitexShader {
	public BlitExShader(int idx) {
		super("blitex", "raw/blitex_v", "raw/blitex_f", idx);
		texture1Enabled = true;
	}
}
