/*
 * Gives position, rotation and scale vectors plus a Tuple3 space.
 */
package app.scene.api;

import nl.veltabex.types.Vector3;

public interface Placement {

    Vector3 position();

    Vector3 getRotation();

    Vector3 getScale();

    Tuple3 getSpace();

}
