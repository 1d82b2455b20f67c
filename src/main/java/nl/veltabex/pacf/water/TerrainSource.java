package nl.veltabex.pacf.water;

import nl.veltabex.gfx.terrain.Terrain;

/**
 * Supplies the terrain that water code works against.
 */
public interface TerrainSource {
    Terrain getTerrain();
}
