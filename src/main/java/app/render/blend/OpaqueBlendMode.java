/*
 * Sets depth test and write on and blending off, which match the defaults, under the caller's
 * label.
 */
package app.render.blend;

public class OpaqueBlendMode extends BlendMode {
    public OpaqueBlendMode(String label) {
        super(label);
        depthTest = true;
        depthWrite = true;
        blendEnabled = false;
    }
}
