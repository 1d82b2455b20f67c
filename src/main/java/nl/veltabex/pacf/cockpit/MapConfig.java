/*
 * Fixed three-component tuple that the map transform returns as its space: x is one hundredth, y
 * is 75 and z is 6.
 */
package nl.veltabex.pacf.cockpit;

import app.scene.api.Tuple3;

class MapConfig implements Tuple3 {
    final MapTransform owner;

    MapConfig(MapTransform owner) {
        this.owner = owner;
    }

    @Override
    public float getX() {
        return (1f / 100f);
    }

    @Override
    public float getY() {
        return 75.0f;
    }

    @Override
    public float getZ() {
        return 6.0f;
    }
}
