/*
 * Declares begin and end hooks with no arguments or results.
 */
package app.graphics;

public interface RenderLifecycle {
    void begin();

    void end();
}
