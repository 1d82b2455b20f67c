/*
 * Label-only mode "Double" that keeps depth write and test but writes no colour.
 */
package app.render.blend;

public class DoubleBlendMode extends BlendMode {
    public DoubleBlendMode() {
        super("Double");
        colorWrite = false;
    }
}
