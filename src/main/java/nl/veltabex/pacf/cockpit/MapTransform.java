/*
 * Placement for the cockpit map, built from three vectors and a fixed tuple. The scale getter
 * returns the vector initialised to (0, 0, 1), while rotation and position both start at zero.
 * Each getter returns the field itself, so a caller that changes a returned vector changes this
 * placement.
 */
package nl.veltabex.pacf.cockpit;

import app.scene.api.Placement;
import app.scene.api.Tuple3;

class MapTransform implements Placement {
    final CockpitScreen owner;
    private final nl.veltabex.types.Vector3 up, velocity, lookTarget;
    private final Tuple3 config;

    MapTransform(CockpitScreen owner) {
        this.owner = owner;
        up = new nl.veltabex.types.Vector3(0, 0, 1);
        velocity = new nl.veltabex.types.Vector3();
        lookTarget = new nl.veltabex.types.Vector3();
        config = new MapConfig(this);
    }

    @Override
    public Tuple3 getSpace() {
        return config;
    }

    @Override
    public nl.veltabex.types.Vector3 getScale() {
        return up;
    }

    @Override
    public nl.veltabex.types.Vector3 getRotation() {
        return velocity;
    }

    @Override
    public nl.veltabex.types.Vector3 position() {
        return lookTarget;
    }
}
