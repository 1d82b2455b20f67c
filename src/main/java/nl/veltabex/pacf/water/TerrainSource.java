package nl.veltabex.pacf.water;

import nl.veltabex.gfx.terrain.TerrainBase;

/**
 * Supplies the terrain that water code works against.
 */
public interface TerrainSource {
    TerrainBase getTerrain();
}
