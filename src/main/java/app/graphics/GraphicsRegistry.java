/*
 * Static holder for the Graphics provider; assign provider before calling getGraphics.
 */
package app.graphics;

public class GraphicsRegistry {
    public static GraphicsProvider provider;

    public static Graphics getGraphics() {
        GraphicsProvider graphicsProvider = provider;
        return graphicsProvider.getGraphics();
    }
}
