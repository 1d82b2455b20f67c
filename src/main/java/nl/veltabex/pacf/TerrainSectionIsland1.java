/*
 * Terrain section registered with the map designer as Island-1 and serialised under the element
 * name island1. It is always built from the same two raw resources, with the glow effect and the
 * landscape texture.
 */
package nl.veltabex.pacf;

import app.designer.annotations.ComponentInfo;
import app.effects.ParticleEffects;

import nl.veltabex.gfx.terrain.TerrainSection;

import org.simpleframework.xml.Root;

@ComponentInfo(name = "Island-1", description = "Island 1")
@Root(name = "island1")
public class TerrainSectionIsland1 extends TerrainSection {
    public TerrainSectionIsland1() {
        super ("raw/test_island_obj", "raw/test_island_hm", ParticleEffects.glowEffect, MissionScene.landscapeTexture);
    }
}
