/*
 * Label-only "Trans" mode with blending on; its index is 11, unlike BlendMode.TRANS at 0.
 */
package app.render.blend;

public class TransparentBlendMode extends BlendMode {
    public TransparentBlendMode() {
        super("Trans");
        blendEnabled = true;
    }
}
