package nl.veltabex.pacf.entities.classes.ship;

import app.base.AppState;
import app.base.RenderState;
import app.base.World;
import app.effects.ParticleEffects;
import app.fx.trail.TrailRenderer;
import nl.veltabex.gfx.android.core.Renderer;
import nl.veltabex.gfx.android.core.RendererTest;
import nl.veltabex.pacf.MessageQueue;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.entities.classes.names.EntityTitleRepository;

/**
 * Sets up what the game's start does before a mission is built: renderer and effects, the game's
 * textures and meshes, a current world with the wake renderer, and the ship-name repository.
 */
public final class MissionWorld {

	public static World start(EntityTitleRepository.StorageType storage) {
		RenderState state = RendererTest.startRenderer();
		// startRenderer leaves a Renderer as the current scene.
		Renderer renderer = (Renderer) AppState.currentScene;
		renderer.onSurfaceCreated();
		new MissionScene(state);
		World world = new World("mission");
		// spawn() in the tests puts entities into this world as the current screen.
		AppState.currentScreen = world;
		renderer.setPhysics(world.getPhysics());
		world.getPhysics().putObject("trails", new TrailRenderer(ParticleEffects.trailEffect, ParticleEffects.trailTexture));
		EntityTitleRepository.load(storage);
		// A new queue for each mission world.
		new MessageQueue();
		return world;
	}

	/** Steps the world by frames of a tenth of a second. */
	public static void run(World world, int frames) {
		// Each frame is 0.1 s, so 10 frames make 1 s.
		for (int i = 0; i < frames; i++)
			world.setSpeed(0.1f);
	}
}
