package app.scene.api;

import sky.lighting.LightingModel;
import terrain.grid.TerrainSample;
import nl.veltabex.gfx.android.core.menu.Menu;
import nl.veltabex.gfx.terrain.TerrainBase;
import nl.veltabex.types.Vector3;

public interface Scene {
    /**
     * The first-person camera, the cockpit model drawn with it and the player's node that the
     * main pass leaves out; all null when not in the cockpit.
     */
    void setCockpit(Placement placement, Node cockpitModel, Node playerNode);

    /**
     * The sample is written into out, which callers can reuse between calls.
     */
    TerrainSample sampleTerrain(Vector3 position, TerrainSample out);

    /**
     * Attributes are kept by name as untyped objects, so callers must cast values read back with
     * getAttribute.
     */
    void putObject(String name, Object value);

    void setTerrain (TerrainBase terrain);

    TerrainBase getTerrain();

    void setMenu(Menu menu);

    /**
     * Nodes and particles are added and removed through separate calls.
     */
    void add(Node npc);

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

    boolean isReady();

}
