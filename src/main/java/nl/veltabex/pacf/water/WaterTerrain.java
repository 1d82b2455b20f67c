/*
 * Water terrain that adds a trail renderer, registered in the physics scene under "trails". It
 * builds its base model from the "terrainWater" actor and keeps that base near the camera in x and
 * y.
 */
package nl.veltabex.pacf.water;

import app.base.AppState;
import app.effects.ParticleEffects;
import app.fx.trail.TrailRenderer;
import app.scene.api.Actor;
import nl.veltabex.gfx.android.core.Renderer;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.gfx.android.core.ShaderProgram;
import nl.veltabex.gfx.terrain.TerrainBase;
import nl.veltabex.types.Vector3;

public class WaterTerrain extends TerrainBase {
    private final Vector3 cameraOffset = new Vector3();

    public WaterTerrain(){
        TrailRenderer trails = new TrailRenderer(ParticleEffects.trailEffect,ParticleEffects.trailTexture);

        addChild(trails);

        AppState.currentScreen.getPhysics().putObject("trails",trails);
    }

    @Override
    protected SceneNode2 createBaseModel() {
        Actor actor = AppState.currentScene.findActor("terrainWater");
        SceneNode2 result = new SceneNode2("water",actor, ParticleEffects.sparkEffect, ParticleEffects.waveTexture,null);

        result.label = "dullwater";
        result.setViewDistance(0);
        return result;
    }

    @Override
    protected ShaderProgram getSkyLoader() {
        return ParticleEffects.fogEffect;
    }

    @Override
    public void followCamera(Renderer graphicsSystem) {
        super.followCamera(graphicsSystem);

        Vector3 cameraPosition = graphicsSystem.getCamera().position();

        cameraOffset.copyFrom(baseModel.position());
        cameraOffset.subtract(cameraPosition);

        // Recentres the base under the camera only when it is more than 1000 units off in x or y;
        // z is not checked. For example, a base at 0 with the camera at x 1200 snaps to (1200, y,
        // 0), while a camera at (900, 900) leaves it in place.
        if (Math.abs(cameraOffset.x)> 1000 || Math.abs(cameraOffset.y)> 1000){
            baseModel.position().set(cameraPosition.x,cameraPosition.y,0);
        }
    }
}
