/*
 * Single-method contract for objects that get bound to a SceneNode2.
 */
package nl.veltabex.gfx.android.core;

public interface Attachable {
    void attachTo(SceneNode2 node);
}
