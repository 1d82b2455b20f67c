/*
 * Holds the shared textures and shader programs for particle and lighting effects, and builds
 * effect nodes in the active scene. onEvent is the Listener callback. It loads the textures into
 * static fields, binds them to their programs, registers the programs with the model registry it
 * keeps in the static renderer field, and sets that registry's default programs. applySettings
 * reads preferences and registers or unregisters the lighting programs, so it needs onEvent to
 * have set renderer first. The spawn methods add nodes to AppState.currentScene's scene or a
 * parent, while the create methods return unattached nodes for the caller to place.
 */
package app.effects;

import app.base.AppState;
import app.base.RenderState;
import app.anim.ease.EaseInOut;
import app.anim.ease.Tween;
import app.fx.effect.BlackWhite;
import app.fx.effect.Explosion;
import app.fx.effect.Fire;
import app.fx.effect.Flak;
import app.fx.effect.GlowBlur;
import app.fx.effect.GlowSparkle;
import app.fx.effect.MiniExplosion;
import app.fx.effect.ShipTrail;
import app.fx.effect.SmokeStack;
import app.fx.effect.SolidColor;
import app.fx.effect.Splash;
import app.fx.effect.WaveExplosion;
import app.fx.overlay.ClearEffect;
import app.shader.FogShader;
import app.shader.SkyShader;
import app.shader.ZenShader;
import app.scene.effects.OceanEffect;
import app.scene.effects.WaterEffect;
import app.shader.material.AmbientShader;
import app.shader.material.BasicShader;
import app.shader.material.BlitExShader;
import app.shader.material.BlitShader;
import app.shader.material.FlagShader;
import app.shader.material.LitShader;
import app.shader.material.LitexShader;
import app.prefs2.Prefs;
import app.scene.api.Listener;
import app.scene.api.Movable;
import app.scene.api.Node;
import app.core.scene.api.SceneRenderer;
import app.scene.api.Scene;
import app.render.blend.BlendMode;

import nl.veltabex.gfx.android.core.Renderer;
import nl.veltabex.gfx.android.core.ProgramRegistry;
import nl.veltabex.gfx.android.core.ShaderProgram;
import nl.veltabex.gfx.android.core.SpriteSheet;
import nl.veltabex.gfx.android.core.TextureHolder;
import nl.veltabex.gfx.android.core.TextureManager;
import nl.veltabex.types.Vector3;

public class ParticleEffects implements Listener
{
	/*
	 * Statics
	 */

	public static SpriteSheet mogaProTexture;
	public static SpriteSheet mogaPocketTexture;
	public static TextureHolder waveTexture;
	public static TextureHolder trailTexture;
	public static TextureHolder smokeTexture;
	public static TextureHolder fireTexture;
	public static SpriteSheet explodeTexture;
	public static TextureHolder bwexTexture;
	public static TextureHolder blastTexture;
	public static TextureHolder splashTexture;
	public static TextureHolder rainTexture;
	public static TextureHolder spotTexture;
	public static TextureHolder fontTexture;
	/**
	 * Null until onEvent assigns it from RenderState.getModels; applySettings dereferences it
	 * without a check.
	 */
	private static ProgramRegistry renderer;
	/**
	 * Created lazily by getInstance; it says nothing about whether onEvent has loaded the
	 * textures.
	 */
	private static ParticleEffects instance;
	/**
	 * Chooses the explosion range and view distance (2000 or 800) and whether spawnExplosion adds
	 * its two extra sub-flashes.
	 */
	public static boolean highQuality = true;
	private static boolean pointLightsEnabled = true;
	public static final ShaderProgram blankEffect = new FlagShader();
	public static final SkyShader fogEffect = new SkyShader();
	public static final ShaderProgram alphaEffect = new BasicShader();
	public static final ShaderProgram depthEffect = new AmbientShader();
	public static final ShaderProgram lightEffect = new LitShader();
	/**
	 * These private programs only feed the two point-light programs through setPasses in
	 * applySettings. They are registered only when both point lights and light rendering are on,
	 * except lightEffectHigh, which follows light rendering alone.
	 */
	private static final ShaderProgram lightEffectHigh = new BlitShader();
	private static final ShaderProgram lightEffectMid = new LitexShader(2);
	private static final ShaderProgram lightEffectMidAlt = new BlitExShader(2);
	private static final ShaderProgram lightEffectLow = new LitexShader(5);
	private static final ShaderProgram lightEffectLowAlt = new BlitExShader(5);
	private static final LitexShader pointLightHigh = new LitexShader(8);
	private static final LitexShader pointLightLow = new BlitExShader(8);
	public static final ShaderProgram sparkEffect = new WaterEffect();
	public static final ShaderProgram quadTexture = new OceanEffect();
	public static final ShaderProgram glowEffect = new FogShader();
	public static final ShaderProgram dustEffect = new ZenShader();
	public static final ShaderProgram trailEffect = new ShipTrail();
	public static final ShaderProgram shadowEffect = new ClearEffect();
	/**
	 * The same object as shadowEffect, so the program onEvent registers and the one it sets as
	 * default are one instance.
	 */
	public static final ShaderProgram shadowAlias = shadowEffect;
	public static final ShaderProgram flashEffect = new Fire();
	public static final ShaderProgram flashEffectAlt = new Flak();
	public static final ShaderProgram splashEffect = new Splash();
	public static final ShaderProgram beamEffect = new GlowBlur();
	public static final ShaderProgram smokeTrailEffect = new BlackWhite();
	public static final ShaderProgram bwexEffect = new WaveExplosion();
	public static final ShaderProgram burstEffect = new GlowSparkle();
	public static final ShaderProgram blastEffect = new MiniExplosion();
	public static final ShaderProgram particleEffect = new Explosion();
	public static final ShaderProgram fireEffect = new SmokeStack();
	public static final ShaderProgram glintEffect = new SolidColor();

	/*
	 * Members
	 */

	private final String
		wavemapPath     = "drawable/wavemap.png",
		trailPath       = "drawable/trail.png",
		smokePath       = "drawable/firesmoke.png",
		firePath        = "drawable/firesmall.png",
		explodePath     = "drawable/explode.png",
		bwexPath        = "drawable/bwex.png",
		splashPath      = "drawable/splashx.png",
		blastPath		= "drawable/myexblst.png";

	/**
	 * Keeps spawnExplosion's world-space location after location is replaced by a parent-local
	 * copy. It is reused across calls rather than allocated each time.
	 */
	private final Vector3 scratchVector = new Vector3();

	/**
	 * Only getInstance creates the single instance from outside subclasses.
	 */
	protected ParticleEffects()
	{
		// Hidden constructor
	}

	/**
	 * Builds a new AppStarter and calls its run method directly.
	 */
	public static void runDeferredLoad()
	{
		AppStarter helper = new AppStarter();
		helper.run();
	}

	/**
	 * Returns null whenever point lights or Renderer.useLightRendering are off, so callers must
	 * handle a null program.
	 */
	public static ShaderProgram getLightEffectLow()
	{
		if(isPointLightsEnabled() && Renderer.useLightRendering)
			return pointLightLow;
		else
			return null;
	}

	/**
	 * Synchronized so concurrent first calls cannot create two instances.
	 */
	public static synchronized ParticleEffects getInstance()
	{
		if(instance == null)
			instance = new ParticleEffects();

		return instance;
	}

	/**
	 * Same rule as getLightEffectLow: null unless both point lights and Renderer.useLightRendering
	 * are enabled.
	 */
	public static ShaderProgram getLightEffectHigh()
	{
		if(isPointLightsEnabled() && Renderer.useLightRendering)
			return pointLightHigh;
		else
			return null;
	}

	/**
	 * True once getInstance has run, even if onEvent has never been called.
	 */
	public static synchronized boolean isLoaded()
	{
		return instance != null;
	}

	public static boolean isPointLightsEnabled()
	{
		return pointLightsEnabled;
	}

	/**
	 * Must run after onEvent, because it uses renderer, and while AppState.currentScene is
	 * non-null.
	 */
	static void applySettings()
	{
		// These are only Prefs-backed values; getLightEffectLow and getLightEffectHigh read
		// pointLightsEnabled but check Renderer.useLightRendering, not the preference read here.
		highQuality = Prefs.getBoolean("effectsHigh", true);
		pointLightsEnabled = Prefs.getBoolean("usePointLights", true);
		boolean lightRendering = Prefs.getBoolean("useLightRendering", true);

		// Pass lists are set on every call, before any registration. pointLightLow gets the
		// BlitShader and BlitExShader group, and pointLightHigh gets the LitShader and LitexShader
		// group.
		pointLightLow.setPasses(lightEffectHigh, lightEffectMidAlt, lightEffectLowAlt);
		pointLightHigh.setPasses(lightEffect, lightEffectMid, lightEffectLow);

		// The useLightRendering preference alone decides whether the two base light programs are
		// registered.
		if(lightRendering)
		{
			renderer.registerProgram(lightEffect);
			renderer.registerProgram(lightEffectHigh);
		}
		else
		{
			renderer.unregisterProgram(lightEffect);
			renderer.unregisterProgram(lightEffectHigh);
		}

		// The point-light group needs both preferences on. With point lights on but light
		// rendering off, all six are unregistered.
		if(pointLightsEnabled && lightRendering)
		{
			// Add light effects
			renderer.registerProgram(lightEffectMid);
			renderer.registerProgram(lightEffectMidAlt);
			renderer.registerProgram(lightEffectLow);
			renderer.registerProgram(lightEffectLowAlt);
			renderer.registerProgram(pointLightHigh);
			renderer.registerProgram(pointLightLow);
			// Only pointLightHigh becomes the scene's point-light program; pointLightLow is
			// registered but not installed here.
			AppState.currentScene.setPointLightProgram(pointLightHigh);
		}
		else
		{
			renderer.unregisterProgram(pointLightHigh);
			renderer.unregisterProgram(pointLightLow);
			renderer.unregisterProgram(lightEffectMid);
			renderer.unregisterProgram(lightEffectMidAlt);
			renderer.unregisterProgram(lightEffectLow);
			renderer.unregisterProgram(lightEffectLowAlt);
			AppState.currentScene.setPointLightProgram((ShaderProgram) null);
		}
	}

	/*
	 * Public Methods
	 */

	public void spawnSplash(Vector3 location, float scale)
	{
		SceneRenderer r = AppState.currentScene;
		// The range test uses the same 800 as the view distance set below, so splashes beyond view
		// are never built.
		if(r.isOutOfRange(location, 800)) return;
		Node splash = r.loadModel(quad10ModelPath(), quad5ModelPath(), ParticleEffects.splashEffect, ParticleEffects.splashTexture, null, null, true);
		splash.position().copyFrom(location);
		// The location's z is discarded, so the splash always sits on the z = 0 plane.
		splash.position().z = 0;
		// Only the x component of scale is set; y and z keep whatever loadModel gave.
		splash.getScale().x = scale;

		splash.setViewDistance(800);
		splash.setDepthOrder(true, 0);

		r.getScene().add(splash);
	}

	/**
	 * Creates a trail (without adding a child)
	 * @return A trail node
	 */
	public Node createTrail()
	{
		// The same model path is passed for both model arguments. The create methods pass false as
		// the last loadModel argument, while the spawn methods pass true and add the node
		// themselves.
		Node trail = AppState.currentScene.loadModel(
			quad10ModelPath(),
			quad10ModelPath(),
			smokeTrailEffect, ParticleEffects.splashTexture, null, null, false);

		trail.setViewDistance(700);
		trail.setDepthOrder(true, 0);
		return trail;
	}

	public Node createShadow()
	{
		Node shadow = AppState.currentScene.loadModel(
			"raw/shadow_obj",
			null,
			shadowEffect, ParticleEffects.spotTexture, null, BlendMode.DCL2, false);
		// Depth sorting is off with a fixed order value; createBlast uses -999950, ten below this
		// one.
		shadow.setDepthOrder(false, -999940);
		shadow.setViewDistance(500);
		// Opaque black, so the shadow's colour comes only from spotTexture's shape.
		shadow.getColor().set(0, 0, 0, 1.0f);
		return shadow;
	}

	public Node createFire()
	{
		Node fire = AppState.currentScene.loadModel(
			quad5ModelPath(),
			null,
			fireEffect, ParticleEffects.smokeTexture, null, null, false);
		fire.setViewDistance(600);
		fire.setDepthOrder(true, 0);
		fire.getBounds().radius = 15;
		return fire;
	}

	/**
	 * Spawns an explosion effect under the given parent, or in the root node of the active scene if the
	 * parent is null. The primary blast is drawn at twice the given scale.
	 * @param parent The node to attach the effect to, or null
	 * @param location The location of the explosion
	 * @param scale The scale
	 */
	public void spawnExplosion(Node parent, Vector3 location, float scale)
	{
		spawnExplosion(parent, location, scale, true);
	}

	/**
	 * Spawns an explosion effect under the given parent, or in the root node of the active scene if the
	 * parent is null. The primary blast is drawn at twice the given scale.
	 * @param parent The node to attach the effect to, or null
	 * @param location The location of the explosion
	 * @param scale The scale
	 * @param subflash True if the sub-flash particles and the light should be included
	 */
	public void spawnExplosion(Node parent, Vector3 location, float scale, boolean subflash)
	{
		// Copied before location may be replaced by a parent-local vector, so the light below
		// still gets world coordinates.
		scratchVector.copyFrom(location);
		SceneRenderer r = AppState.currentScene;
		Scene scene = r.getScene();
		// For example, with highQuality true an explosion 1500 units away still spawns; with it
		// false the call returns at the range test.
		float far = highQuality ? 2000 : 800;
		// The range test uses the world-space location, before any parent transform.
		if(r.isOutOfRange(location, far)) return;

		if(parent != null)
		{
			// Transform location
			Vector3 relLocation = new Vector3();
			// A new vector receives the result, so the caller's location is never modified.
			parent.worldToLocal(location, relLocation);
			location = relLocation;
		}

		Node exblast = r.loadModel(quad1ModelPath(), quad1ModelPath(), ParticleEffects.blastEffect, ParticleEffects.blastTexture, null, null, true);
		exblast.setRenderCondition(Node.RenderCondition.NOT_EXTRA2);
		exblast.position().copyFrom(location);
		// Example: scale 1.5 gives s = 3, used both as x scale and as bounds radius.
		float s = scale * 2.0f;
		exblast.getScale().x = s;
		exblast.setViewDistance(far);
		exblast.getBounds().radius = s;
		exblast.setDepthOrder(true, 0);

		if(parent != null)
			parent.addChild(exblast);
		else
			scene.add(exblast);

		// With subflash false, only the blast quad is created: no particles and no light.
		if(!subflash) return;

		// # Big Explosion!
		spawnSubFlash(far, parent, location, scale, 0);

		// # Blast sub-effects
		if(highQuality)
		{
			spawnSubFlash(far, parent, location, scale * 0.75f, 120);
			spawnSubFlash(far, parent, location, scale * 1.25f, 240);
		}

		// The light goes into the scene's lighting effects rather than under parent, which is why
		// it uses the world position saved in scratchVector.
		Movable mover = r.createMovable();
		mover.setSpeed(60.0f * scale);
		mover.getMaterial().set(0.7f, 0.4f, 0, 1.0f);
		mover.getPosition().copyFrom(scratchVector);

		Tween tween = new Tween(mover, EaseInOut.INSTANCE);
		mover.setUpdater(tween);
		// Duration grows with scale and is truncated to an int; scale 2 gives 750 + 200 = 950.
		tween.start((int) (750 + scale * 100));
		r.getScene().getLighting().getEffects().add(mover);
	}

	/**
	 * parent must be non-null. location is used as given, without the worldToLocal step
	 * spawnExplosion applies.
	 */
	public Node attachSpark(Node parent, Vector3 location, float scale)
	{
		SceneRenderer r = AppState.currentScene;

		// Everything below uses the tripled scale.
		scale *= 3.0;

		Node spark = r.loadModel(
			quad10ModelPath(),
			quad5ModelPath(),
			ParticleEffects.flashEffect, ParticleEffects.fireTexture, null, null, false);
		spark.position().copyFrom(location);
		// The spark is lowered by twice the tripled scale, with a floor of 1.5. Example: scale 1
		// becomes 3 and z 10 becomes 4, while z 5 would become -1 and is clamped to 1.5.
		spark.position().z -= scale * 2.0f;
		if(spark.position().z < 1.5f) spark.position().z = 1.5f;
		spark.getScale().x = scale;
		parent.addChild(spark);
		spark.setViewDistance(2000);
		spark.getBounds().radius = 15;
		spark.setDepthOrder(true, 0);
		return spark;
	}

	/**
	 * Creates a bwex effect node
	 * @return A bwex effect node
	 */
	public Node createBlast()
	{
		Node bwex = AppState.currentScene.loadModel(
			"raw/bwex_obj",
			null,
			bwexEffect, bwexTexture, null, BlendMode.DCL1, false);
		bwex.setViewDistance(700);
		bwex.setDepthOrder(false, -999950);
		bwex.getBounds().radius = 10;
		return bwex;
	}

	/**
	 * Range check and view distance are both 500.
	 */
	public void spawnDust(Vector3 location, float scale)
	{
		SceneRenderer r = AppState.currentScene;
		if(r.isOutOfRange(location, 500)) return;

		Node dust = r.loadModel(
			quad10ModelPath(),
			null,
			ParticleEffects.burstEffect, ParticleEffects.explodeTexture, null, null, true);
		dust.position().copyFrom(location);

		// One random value in [0, 90) drives all three axes; rx 20 gives rotation (60, 34, 20).
		float rx = (float) Math.random() * 90.0f;
		dust.getRotation().set(rx * 3, rx * 1.7f, rx);
		// The scale is fixed at 0.2 on all axes regardless of the scale argument.
		dust.getScale().set(0.2f, 0.2f, 0.2f);

		dust.setViewDistance(500);
		dust.setDepthOrder(true, 0);

		r.getScene().add(dust);
	}

	/**
	 * Callers pass location already in parent-local space when parent is non-null; this method
	 * applies no transform.
	 */
	private void spawnSubFlash(float far, Node parent, Vector3 location, float scale, float spin)
	{
		SceneRenderer r = AppState.currentScene;
		Scene scene = r.getScene();
		Node fx = r.loadModel(
			"raw/quad40particles_obj",
			"raw/quad40particles_obj",
			ParticleEffects.particleEffect, ParticleEffects.smokeTexture, null, null, true);
		fx.position().copyFrom(location);
		// x and y get random tilts below 10, and z takes the caller's spin.
		fx.getRotation().set(
			(float) (Math.random() * 10.0),
			(float) (Math.random() * 10.0),
			spin);
		fx.getScale().x = scale;
		fx.setViewDistance(far);
		fx.setDepthOrder(true, 0);
		if(parent != null)
			parent.addChild(fx);
		else
			scene.add(fx);
	}

	public void spawnSmoke(Vector3 location, float scale)
	{
		SceneRenderer r = AppState.currentScene;
		// Range check and view distance are both 800.
		if(r.isOutOfRange(location, 800)) return;
		Node smoke = r.loadModel(
			quad10ModelPath(),
			quad5ModelPath(),
			ParticleEffects.flashEffectAlt, ParticleEffects.fireTexture, null, null, true);
		smoke.position().copyFrom(location);
		smoke.setViewDistance(800);
		smoke.getScale().x = scale;
		smoke.setDepthOrder(true, 0);
		r.getScene().add(smoke);
	}

	public void spawnBeam(Vector3 from, Vector3 to, float distance)
	{
		SceneRenderer r = AppState.currentScene;
		// Only the start point is range-checked.
		if(r.isOutOfRange(from, 1000)) return;

		Node beam = r.loadModel(quad10ModelPath(), null,
			ParticleEffects.beamEffect, ParticleEffects.explodeTexture, null, null, true);

		beam.position().copyFrom(from);
		beam.getRotation().set(0, 1, 0);

		// to is read as angles: its z and x components are normalized and written into the beam's
		// rotation, overwriting the (0, 1, 0) set above.
		Vector3.fromAngles(Vector3.normalizeAngle(to.z), Vector3.normalizeAngle(to.x), beam.getRotation(), false);

		// Stretching x by distance sets the beam's length.
		beam.getScale().x = distance;
		beam.setViewDistance(1000);
		beam.getBounds().radius = 10;
		beam.setDepthOrder(true, 0);

		r.getScene().add(beam);
	}

	@Override
	public void onEvent(RenderState demo)
	{
		TextureManager textures = demo.getTextures();

		demo.getRenderContext();
		// Stored statically so applySettings can register lighting programs later.
		renderer = demo.getModels();

		// Load textures
		splashTexture = textures.getTexture(splashPath, "splshx", 5);
		smokeTexture = textures.getTexture(smokePath, "smk", 5);
		fireTexture = textures.getTexture(firePath, "fir", 10);
		blastTexture = textures.getTexture(blastPath, "mexb", 50);
		explodeTexture = textures.getAtlas(explodePath, "ex2", 4, 4, 100);
		bwexTexture = textures.getTexture(bwexPath, "bwex", 100);
		trailTexture = textures.getTexture(trailPath, "trl", 150);
		waveTexture = textures.getTexture(wavemapPath, "wat", 150);
		rainTexture = textures.getTexture("drawable/rain.png", "rain", 151);
		spotTexture = textures.getTexture("drawable/dot.png", "spot", -1);
		fontTexture = textures.getAtlas("drawable/font_up.png", "fnt", 16, 16, -1);

		// Both controller atlases are loaded as single-cell atlases and have mipmapping turned off
		// after loading.
		mogaProTexture = textures.getAtlas("drawable/moga_tex_pro.png", "mogaPro", 1, 1, -1);
		mogaPocketTexture = textures.getAtlas("drawable/moga_tex_pocket.png", "mogaPocket", 1, 1, -1);
		mogaProTexture.setMipmapped(false);
		mogaPocketTexture.setMipmapped(false);

		// Register shaders
		renderer.registerProgram(fogEffect);
		// Two programs share waveTexture, and fireTexture, splashTexture, explodeTexture and
		// smokeTexture are each bound to two programs below.
		renderer.registerProgram(sparkEffect.withTexture(waveTexture));
		renderer.registerProgram(quadTexture.withTexture(waveTexture));
		renderer.registerProgram(alphaEffect);
		renderer.registerProgram(depthEffect);
		renderer.registerProgram(trailEffect.withTexture(trailTexture));

		renderer.registerProgram(dustEffect);

		renderer.registerProgram(flashEffect.withTexture(fireTexture));
		renderer.registerProgram(flashEffectAlt.withTexture(fireTexture));
		renderer.registerProgram(splashEffect.withTexture(splashTexture));
		renderer.registerProgram(burstEffect.withTexture(explodeTexture));
		renderer.registerProgram(beamEffect.withTexture(explodeTexture));
		renderer.registerProgram(smokeTrailEffect.withTexture(splashTexture));
		renderer.registerProgram(bwexEffect.withTexture(bwexTexture));
		renderer.registerProgram(shadowEffect);
		renderer.registerProgram(blastEffect.withTexture(blastTexture));
		renderer.registerProgram(particleEffect.withTexture(smokeTexture));
		renderer.registerProgram(fireEffect.withTexture(smokeTexture));
		renderer.registerProgram(glintEffect);
		renderer.registerProgram(blankEffect);
		renderer.registerProgram(glowEffect);

		// Set shaders
		renderer.setNextProgram(alphaEffect);
		renderer.setLastProgram(alphaEffect);
		renderer.setActiveProgram(lightEffect);

		// Set other shaders
		renderer.setDefaultProgram(shadowAlias);
		renderer.setFallbackProgram(glintEffect);
		renderer.setDefaultMaterial(fontTexture);
	}

	/**
	 * quad1, quad5 and quad10 name the particle quad models the spawn and create methods load;
	 * spawnSubFlash loads a quad40 model by a literal path instead.
	 */
	private String quad1ModelPath()
	{
		return "raw/quad1particles_obj";
	}

	private String quad5ModelPath()
	{
		return "raw/quad5particles_obj";
	}

	private String quad10ModelPath()
	{
		return "raw/quad10particles_obj";
	}
}
