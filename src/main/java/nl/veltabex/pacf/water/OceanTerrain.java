/*
 * Ocean variant of WaterTerrain. It replaces the base model with a generated TriStripGrid and adds
 * a surround model that moves onto the camera after the inherited recentring.
 */
package nl.veltabex.pacf.water;

import app.base.AppState;
import app.effects.ParticleEffects;
import app.render.blend.BlendMode;
import app.scene.api.Placement;
import nl.veltabex.gfx.android.core.Renderer;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.gfx.android.core.TriStripGrid;

public class OceanTerrain extends WaterTerrain {
    /**
     * Field initializers run after the WaterTerrain constructor but before this constructor's
     * body, so the surround is already loaded when it is labelled and added.
     */
    SceneNode2 oceanSurround = (SceneNode2) AppState.currentScene.loadModel("raw/water_surround_obj",null, ParticleEffects.quadTexture,ParticleEffects.waveTexture,null,null,false);

    public OceanTerrain(){
        oceanSurround.label = "ocean_surround";
        oceanSurround.setViewDistance(0);
        oceanSurround.customBlendMode = BlendMode.OPAQ;

        addChild(oceanSurround);
    }

    @Override
    protected SceneNode2 createBaseModel() {
        TriStripGrid grid = new TriStripGrid(2,2,50,50,true);
        SceneNode2 result = new SceneNode2("baseW", grid, ParticleEffects.quadTexture,ParticleEffects.waveTexture, null);

        result.label = "oc-wav";
        result.setViewDistance(0);
        return result;
    }

    @Override
    public void followCamera(Renderer graphicsSystem) {
        super.followCamera(graphicsSystem);

        Placement camera = graphicsSystem.getCamera();

        // Unlike the base model, which moves only when more than 1000 units off, the surround
        // copies the full camera position on every call, z included.
        oceanSurround.position().copyFrom(camera.position());
    }
}
