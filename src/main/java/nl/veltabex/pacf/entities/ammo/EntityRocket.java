/*
 * A rocket that flies under thrust for a fixed burn time, then pitches toward -45 degrees and
 * thickens its exhaust, and detonates through a BlastEffect on hitting water or ground. attachTo
 * sets the launch speed and aligns the pitch tracker with the node. Each update writes the
 * tracker's pitch back into the node. findImpactPoint predicts where such a rocket would meet the
 * ground.
 */
package nl.veltabex.pacf.entities.ammo;

import app.audio.AudioSource;
import app.base.AppState;
import app.base.World;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.gfx.android.core.HitPair;
import nl.veltabex.pacf.MessageQueue;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.entities.actuators.AngleTracker;
import nl.veltabex.pacf.resource.Resources2;
import nl.veltabex.types.Vector3;

/** rocket or missile. */
public class EntityRocket extends EntityVisualWeapon {
	public static final int LAUNCH_SPEED = 200;
	private static final float burnTime = 6f;
	private static Vector3 tmpVector = new Vector3();

	private float elapsed;
	/** pitch actuator of the rocket's node */
	private final AngleTracker guidance = new AngleTracker(world, this, 3);
	/** exhaust particle emitter */
	private final ParticleEmitter exhaust = new ParticleEmitter(world);
	private final AudioSource flySound;
	private final BlastEffect hitHandler;

	public EntityRocket(EntityVisual parent, Vector3 relativePosition) {
		super(parent, AppState.currentScene.loadModel("raw/rocket_obj", null, null, MissionScene.weaponsTexture, null, null, false), relativePosition);
		node.setViewDistance(85.0f);
		displayName = MessageQueue.format(Resources2.Strings.ammo_typename_rocket, null);
		flySound = scene.createSound(null, "raw/rec_bombfly.wav", 1.0f, 1f, 200f);
		flySound.setFlags(true, true);
		hitHandler = new BlastEffect(world, flySound, this, Resources2.Strings.hit_by_rocket_, 3f, true);
	}

	@Override
	public void onHit(Entity hitter, HitPair pair) {
		super.onHit(hitter, pair);
		hitHandler.onHit(hitter, pair);
	}

	@Override
	public void attachTo(Entity object) {
		super.attachTo(object);

		float pitch = node.getRotation().x;
		// Snaps the tracker to the node's current pitch, so the first update, which copies the
		// tracker back into the node, does not jump.
		guidance.snapTo(pitch);

		motion.setRate(2.0f);
		motion.snapTo(LAUNCH_SPEED);
		exhaust.setSize(0.15f);
		exhaust.configure(100, 2, 2);
	}

	@Override
	protected int getLaunchMessage(boolean human) {
		return human ? Resources2.Strings.rocket_away : Resources2.Strings.from_spotter_rockets_in_air;
	}

	@Override
	public boolean update() {
		super.update();
		elapsed += world.timeStep;
		if (elapsed > burnTime) {
			guidance.setTarget(-45.0f);
			exhaust.configure(200, 8, 1);
		}

		node.getRotation().x = guidance.getCurrent();
		if (hitWater || hitGround) {
			hitHandler.detonate(trace);
		}

		if (exhaust.isReady()) {
			exhaust.emit(getPosition());
		}

		return true;
	}

	@Override
	public int getDamage(Entity hitter) {
		return MissionScene.material.rocketDamage;
	}

	/**
	 * Returns the ground point that a rocket fired along the nose of the given
	 * visual would reach, or null if that point is out of reach.
	 */
	public static Vector3 findImpactPoint(EntityVisual ac) {
		Vector3 pos = ac.getPosition();
		tmpVector.set(0, 46.0f, 0);
		tmpVector.rotate(ac.getRotation());
		tmpVector.add(pos);
		// elevationAngle is the height lost over 46 units along the nose, not an angle; a level or
		// climbing nose leaves it at zero or below and returns null.
		float height = pos.z, elevationAngle = height - tmpVector.z;

		if (elevationAngle <= 0f)
			return null;

		// Height divided by that drop counts 46-unit steps to the ground. Since 0.23 times
		// LAUNCH_SPEED is also 46, this is the flight time in seconds, and anything beyond
		// burnTime is rejected. For example, height 100 and drop 25 give 4 s and a point 184 units
		// ahead.
		float allowedError = height / elevationAngle;
		if (allowedError > burnTime)
			return null;

		World world = ac.world;
		tmpVector.set(0, allowedError * LAUNCH_SPEED * 0.23f, 0);
		tmpVector.rotate(ac.getRotation());
		tmpVector.add(pos);
		tmpVector.z = 0;
		return tmpVector;
	}
}
