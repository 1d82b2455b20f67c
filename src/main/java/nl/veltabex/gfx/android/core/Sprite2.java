/*
 * Contract for a named item that can be scaled, positioned, given a Light target, and started or
 * stopped.
 */
package nl.veltabex.gfx.android.core;

public interface Sprite2 {
    String getName();

    void setScale( float mass);

    void setPosition( float x, float y);

    void setTarget( Light target);

    Light getTarget();

    void start();

    void stop();
}
