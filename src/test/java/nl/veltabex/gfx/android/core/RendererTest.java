package nl.veltabex.gfx.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.base.AppState;
import app.base.RenderState;
import app.base.World;
import app.effects.ParticleEffects;
import app.render.blend.BlendMode;
import app.setup.Services;
import app.ui.ActivityHelper;
import nl.veltabex.host.HostGlBackend;
import nl.veltabex.platformagnostic.opengl.GlRegistry;

@RunWith(RobolectricTestRunner.class)
public class RendererTest {

	/** As the game's start does: the engine's resources, its effects and programs, the renderer (AppState.currentScene). */
	public static RenderState startRenderer() {
		ActivityHelper.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
		Services.getInstance();
		GlRegistry.backend = new HostGlBackend();
		RenderState state = new RenderState();
		ParticleEffects.getInstance().onEvent(state);
		// The instance is not kept here; the tests reach it through AppState.currentScene.
		new Renderer(state, () -> false);
		return state;
	}

	@Test
	public void framesShowTheLoadingScreenThenDrawTheScene() {
		RenderState state = startRenderer();
		Renderer renderer = (Renderer) AppState.currentScene;

		renderer.onSurfaceCreated();
		renderer.onSurfaceChanged(320, 240);
		// After these two calls, mesh loading is no longer pending.
		assertFalse(MeshCache.loadPending);

		// A screen whose scene holds one mesh node (view distance 0: never culled).
		World world = new World("test");
		SceneNode2 node = (SceneNode2) renderer.loadModel("raw/shadow_obj", null, ParticleEffects.shadowEffect, ParticleEffects.spotTexture, null, BlendMode.OPAQ, false);
		node.setViewDistance(0);
		world.getPhysics().add(node);
		AppState.currentScreen = world;
		renderer.setPhysics(world.getPhysics());

		// Programs and textures are not built yet: the first frames draw only the loading screen.
		long first = Renderer.getFrameId();
		for (int i = 0; i < 5; i++) {
			renderer.onDraw();
		}
		// Each onDraw advances the frame id by one, loading frames included.
		assertEquals(first + 5, Renderer.getFrameId());
		assertNull(node.cachedShader);

		// The next frame rebuilds them, the ones after it draw the scene graph and its node.
		for (int i = 0; i < 3; i++) {
			renderer.onDraw();
		}
		assertEquals(first + 8, Renderer.getFrameId());
		// The models are no longer dirty, so the rebuild ran within these three frames.
		assertFalse(state.getModels().isDirty());
		assertNotNull(node.cachedShader);
		assertFalse(node.wasCulled);
	}
}
