/*
 * Game3dActivity ties the renderer to the activity's life cycle: it calls setLifecycle on every
 * resume and releaseResources on every pause. startScreen hands it each screen's Scene through
 * setPhysics while holding AppState.lock. Each Entity keeps the renderer that
 * AppState.currentScene held when the entity was constructed, so a renderer swapped in later is
 * not seen by entities built before.
 */
package app.core.scene.api;

import app.audio.AudioSource;
import app.base.InterstitialListener;
import app.errors.ExceptionListener;
import app.graphics.RenderLifecycle;
import app.moga.util.Color2;
import app.physics.listeners.SpeedControl;
import app.render.blend.BlendMode;
import app.scene.api.Actor;
import app.scene.api.Emitter;
import app.scene.api.Movable;
import app.scene.api.Node;
import app.scene.api.Particle;
import app.scene.api.Placement;
import app.scene.api.Scene;
import nl.veltabex.gfx.android.core.GlStateCache;
import nl.veltabex.gfx.android.core.RenderSettings;
import nl.veltabex.gfx.android.core.ShaderProgram;
import nl.veltabex.gfx.android.core.SpriteSheet;
import nl.veltabex.gfx.android.core.TextureHolder;
import nl.veltabex.types.Vector3;

/**
 * The scene renderer that AppState.currentScene holds: frame and surface callbacks, node and
 * sound factories, programs, textures and the active scene.
 */
public interface SceneRenderer {

	void clear();

	void invalidate();

	void idle();

	void onDraw();

	void onSurfaceCreated();

	void onSurfaceChanged(int width, int height);

	/**
	 * Game3dActivity.onPause calls this before the activity's own pause, and the next onResume
	 * calls setLifecycle again.
	 */
	void releaseResources();

	void dispose(boolean crashed);

	/**
	 * Game3dActivity passes its ViewRenderer as the lifecycle, so initView3d must have run before
	 * onResume, and the field listener set by the activity.
	 */
	void setLifecycle(RenderLifecycle lifecycle, InterstitialListener listener);

	RenderLifecycle getLifecycle();

	void setExceptionListener(ExceptionListener listener);

	boolean isOutOfRange(Vector3 position, float radius);

	float getScaleFactor();

	Vector3 project(Vector3 point);

	void setMarker(boolean marked);

	float getZoomLevel();

	void disableDisplayLists();

	/**
	 * Entity.createParticle only forwards here; the particle is not drawn until Entity.addParticle
	 * gives it to the world's physics Scene.
	 */
	Particle createParticle(SpriteSheet set, Emitter host);

	/**
	 * A node of the mesh meshId (and its far LOD mesh farId, or null) with its program, two
	 * textures and blend mode.
	 */
	Node loadModel(String meshId, String farId, ShaderProgram program, TextureHolder t, TextureHolder n, BlendMode mode, boolean reuse);

	Group createGroup();

	Node createNode(String name);

	Scene createScene(SpeedControl host);

	/**
	 * A point light.
	 */
	Movable createMovable();

	AudioSource createSound(Vector3 position, String effect, float range, float volume, float pitch);

	void playSound(Vector3 position, String resource, float volume, float delay, float pitch, boolean playerOnly);

	int loadSound(String resource);

	void loadLoop(String musicLoop);

	void prepare(ShaderProgram program, BlendMode blendMode);

	void setPointLightProgram(ShaderProgram program);

	ShaderProgram getFallbackProgram();

	ShaderProgram getDefaultProgram();

	TextureHolder getDefaultTexture();

	Actor findActor(String name);

	GlStateCache getGlState();

	int getGlesVersion();

	boolean isInScene(Node node);

	Placement getCamera();

	Node getSceneNode();

	/**
	 * startScreen calls this under AppState.lock, after Scene.setMenu, so the new scene arrives
	 * with its menu already set.
	 */
	void setPhysics(Scene scene);

	Scene getActiveScene();

	Scene getScene();

	float getDeltaTime();

	int getFrameRate();

	void showMessage(String key, Color2 target, float time);

	void reload();

	RenderSettings getSettings();
}
