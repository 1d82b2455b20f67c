/*
 * Supplies a Graphics instance, read through GraphicsRegistry.
 */
package app.graphics;

public interface GraphicsProvider {
    Graphics getGraphics();
}
