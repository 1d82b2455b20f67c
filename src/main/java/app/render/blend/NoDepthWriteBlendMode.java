/*
 * Label-only mode with the caller's label that keeps the defaults but turns depth writes off.
 */
package app.render.blend;

public class NoDepthWriteBlendMode extends BlendMode {
    public NoDepthWriteBlendMode(String label) {
        super(label);
        depthWrite = false;
    }
}
