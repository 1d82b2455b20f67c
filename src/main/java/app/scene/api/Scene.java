package app.scene.api;

import sky.lighting.LightingModel;
import terrain.grid.TerrainSample;
import nl.veltabex.gfx.android.core.menu.Menu;
import nl.veltabex.gfx.terrain.TerrainBase;
import nl.veltabex.types.Vector3;

public interface Scene {
    void attach(Placement placement, Node toAttach, Node toBeAttcahedTo);

    /**
     * The sample is written into out, which callers can reuse between calls.
     */
    TerrainSample sample(Vector3 position, TerrainSample out);

    /**
     * Attributes are kept by name as untyped objects, so callers must cast values read back with
     * getAttribute.
     */
    void setAttribute (String name, Object value);

    void setTerrain (TerrainBase terrain);

    TerrainBase getTerrain();

    void setMenu(Menu menu);

    /**
     * Nodes and particles are added and removed through separate calls.
     */
    void addNode(Node npc);

    void removeNode(Node node);

    void setLighting(LightingModel lighting);

    void setPaused(boolean paused);

    boolean isPaused();

    Menu getMenu();

    LightingModel getLighting();

    void clear();

    Object getAttribute(String type);

    void addParticle(Particle particle);

    void removeParticle(Particle particle);

}
