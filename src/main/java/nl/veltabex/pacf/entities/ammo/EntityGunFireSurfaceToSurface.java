package nl.veltabex.pacf.entities.ammo;

import app.base.AppState;
import app.effects.ParticleEffects;
import app.scene.api.Node;
import app.scene.api.Particle;
import app.render.blend.BlendMode;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntityAmmo;
import nl.veltabex.gfx.android.core.HitPair;
import nl.veltabex.pacf.MessageQueue;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.entities.classes.aircraft.EntityAircraft;
import nl.veltabex.pacf.resource.Resources2;
import nl.veltabex.types.Vector3;

/** represents an unguided artillery shell which flies arching over the map */
public class EntityGunFireSurfaceToSurface extends EntityAmmo {
	/** if true, a 3D visualization is used. */
	private static final boolean useVisual = true;
	/** visual node of the shell */
	protected final Node shellVisual = AppState.currentScene
			.loadModel("raw/gunfire_obj", null, ParticleEffects.glintEffect, null, null, BlendMode.BLEND_2D,
					true);
	/** particle representing the gunfire */
	private Particle marker;
	/** world position of the shell */
	Vector3 position;
	/** initial position of the shell. Used to determine the distance travelled */
	final Vector3 startPosition = new Vector3();
	/** temporary vector */
	final Vector3 tmpVector = new Vector3(); 
	/** orientation of the shell's node */
	final Vector3 velocity;
	/** damage inflicted by this shell */
	int damage;
	/** pitch at the start of the arc */
	float arcHeight;
	/** range of this arc */
	float range;

	/**
	 * Weight of the shell.
	 */
	protected float weight;

	public EntityGunFireSurfaceToSurface(Entity creator,
			Vector3 start, Vector3 end,
			float heading, float elevationAngleDegrees, float weight,
			int damage) {
		super(creator);
		this.damage = damage;

		startPosition.copyFrom(start);
		arcHeight = elevationAngleDegrees;
		range = end.distanceXY(start);
		// The range is jittered by up to plus or minus 5 percent, but the total spread is capped
		// at 200 units.
		float varyRange = range / 10f;
		// the random range deviation is capped at 200
		if (varyRange > 200f)
			varyRange = 200f;

		range -= varyRange / 2;
		range += (float) Math.random() * varyRange;

		// velocity aliases the node's rotation: x is the pitch and z is the heading.
		velocity = shellVisual.getRotation();
		shellVisual.getColor().set(1, (float) Math.random() * 0.5f + 0.5f,
				0.1f, (float) Math.random() * 0.25f + 0.25f);
		shellVisual.setViewDistance(800f);
		position = shellVisual.position();

		position.copyFrom(start);
		this.weight = weight;
		velocity.z = heading;

		displayName = MessageQueue.format(Resources2.Strings.ammo_typename_gunshell, null);
	}

	@Override
	public void move() {
		// the pitch goes down linearly from arcHeight at the start to the
		// opposite at the end of the range
		float middle = range / 2;
		float distanceTravelled = startPosition.distanceXY(position);
		float totalElevation, topAngle = arcHeight;
		if (distanceTravelled < middle) {
			// On the way up, pitch falls linearly from arcHeight to 0 at mid-range, then goes
			// negative, reaching -arcHeight at the full range.
			totalElevation = topAngle - topAngle / middle * distanceTravelled;
		} else {
			totalElevation = -topAngle / middle * Math.min(distanceTravelled - middle, range);
		}

		velocity.x = totalElevation;
		// the step per second: the muzzle speed (given as weight, as EntityGunFire3d's) along
		// the heading and pitch
		transform.set(0, 0.23f * weight, 0);
		transform.rotate(velocity);

		super.move();
	}

	@Override
	public Vector3 getPositionPointer() {
		return position;
	}

	@Override
	public void onRelease() {
		super.onRelease();

		if (useVisual)
			world.getPhysics().removeNode(shellVisual);
	}

	@Override
	protected int getDamage(Entity target) {
		// Shells never damage aircraft.
		if (target instanceof EntityAircraft)
			return 0;

		return damage;
	}

	@Override
	public Vector3 getVelocity() {
		return velocity;
	}

	@Override
	public boolean update() {
		if (useVisual) {
			if (shellVisual.isVisible()) {
				float scale = shellVisual.getDistance() / 200.0f + 1.5f;
				// the shell is drawn bigger the further away it is
				shellVisual.getScale().set(scale, scale, scale);
			}
		}

		// Below 0.1 the shell counts as landed; it needs a target set or it throws.
		if (position.z < 0.1f) {
			Entity owner = target;
			if (owner == null) {
				throw new RuntimeException("gfs2s:nullAT");
			}
			if (MissionScene.isOverWater(getPosition())) {
				// The splash size uses integer division, so damage below 13 gives size 0.
				ParticleEffects.getInstance().spawnSplash(position, damage / 13);
				AppState.currentScene.playSound(getPosition().clone(), "raw/rec_seashell.wav", 1.0f,
						(float) (Math.random() * 0.2f) + 0.5f, 150f, true);
			} else {
				ParticleEffects.getInstance().spawnSmoke(getPosition(), damage / 140f);
			}

			world.linkedEntities.remove(this);
			return false;
		}

		return true;
	}

	public boolean isHeavyShell() {
		// The comparison is strict, so damage equal to the threshold does not count as heavy.
		return damage > MissionScene.material.heavyShellDamage;
	}

	@Override
	public void onActivate() {
		super.onActivate();
		world.getPhysics().add(shellVisual);
	}

	@Override
	public void onHit(Entity hitter, HitPair pair) {
		super.onHit(hitter, pair);
		ParticleEffects.getInstance().spawnExplosion(hitter.getNode(), getPosition(), 5f);
		AppState.currentScene
				.playSound(getPosition().clone(), "raw/rec_explosion.wav", 1.0f,
						(float) (Math.random() * 0.2f) + 0.9f, 300f, true);
		world.linkedEntities.remove(this);
	}
}
