package nl.veltabex.pacf.entities.ammo;

import app.base.AppState;
import app.base.ScalingFrameSequencer;
import terrain.grid.TerrainSample;
import app.effects.ParticleEffects;
import app.scene.api.Node;
import app.scene.api.Particle;
import app.render.blend.BlendMode;
import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntityAmmo;
import nl.veltabex.gfx.android.core.HitPair;
import nl.veltabex.pacf.MessageQueue;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.entities.classes.EntityBattleShip;
import nl.veltabex.pacf.entities.classes.EntityCarrier;
import nl.veltabex.pacf.entities.classes.aircraft.EntityAircraft;
import nl.veltabex.pacf.entities.classes.ship.EntityShip;
import nl.veltabex.pacf.resource.Resources2;
import nl.veltabex.types.Vector3;

/**
 * This is a simulation of gunfire, i.e. one projectile or bullet.
 */
public class EntityGunFire3d extends EntityAmmo {
	private final static TerrainSample hitResult = new TerrainSample();
	/** if true, a 3D visualization is used if available */
	protected static boolean useVisualModel = true;
	/** particle representing the gunfire */
	private Particle marker = null;
	/** speed of the projectile */
	private float speed = MissionScene.material.bulletSpeed;
	/** distance travelled thus far. */
	private float travelled = 0;
	/** max range */
	private float maxRange = 200;
	/** True only for the first update cycle */
	private boolean firstFrame = true;
	int hitCount = 0;
	protected int damage;
	/**
	 * visual node of a gunfire, only if a 3D visual is used
	 */
	protected final Node node;

	/*
	 * particle position and velocity. If a visual is used, these point directly
	 * into its node.
	 */
	/** pointer to the gunfire position */
	private final Vector3 projectilePosition;

	/** pointer into the visual node's rotation, or a standalone vector */
	private final Vector3 velocity;

	/**
	 * spread is the full width of the random offset added to each velocity component, and
	 * zeroRange becomes the maximum travel distance.
	 */
	public EntityGunFire3d(Entity creator, Vector3 relativePosition,
			Vector3 velocity, float zeroRange, float muzzleSpeed, float weight,
			int damage, float spread, boolean addVisual) {
		super(creator);
		this.damage = damage;

		// When the 3D model is in use the marker stays null, so every marker access must sit
		// behind a useVisualModel check.
		marker = useVisualModel ? null : createParticle(ParticleEffects.explodeTexture, null);
		maxRange = zeroRange;

		// set up visuals
		node = useVisualModel && addVisual ? AppState.currentScene
				.loadModel("raw/gunfire_obj", null, ParticleEffects.glintEffect,
						null, null, BlendMode.BLEND_2D, true) : null;

		// With the model on, position and velocity alias the node's position and rotation; with
		// the model on but no visual, they are standalone vectors.
		projectilePosition = useVisualModel ? addVisual ? node.position()
				: new Vector3() : marker.position();

		projectilePosition.copyFrom(relativePosition);

		this.velocity = useVisualModel ? addVisual ? node.getRotation() : new Vector3()
				: new Vector3();

		this.velocity.copyFrom(velocity);
		randomizeVelocity(spread);

		if (!useVisualModel)
			marker.setSize(0.25f, 0.25f);
		else {
			if (addVisual) {
				node.getColor().set(1, (float) Math.random() * 0.5f + 0.5f,
						0.1f, (float) Math.random() * 0.25f + 0.25f);
				node.setViewDistance(400f);
			}
		}

		// Projectile speed is scaled down from muzzle speed; for example, 800 gives 184 units per
		// second.
		speed = 0.23f * muzzleSpeed;
		transform.set(0, speed, 0);
		// The per-second step is the forward axis rotated by the velocity vector, which is treated
		// as an orientation.
		transform.rotate(this.velocity);
		displayName = MessageQueue.format(Resources2.Strings.ammo_typename_gunfire, null);
	}

	/**
	 * randomize the velocity vector a bit
	 */
	private void randomizeVelocity(float spread) {
		// Each component is shifted uniformly within [-spread/2, spread/2).
		float randomvel = -(spread / 2);
		float rndX = (float) Math.random() * spread + randomvel;
		float rndY = (float) Math.random() * spread + randomvel;
		float rndZ = (float) Math.random() * spread + randomvel;

		velocity.translate(rndX, rndY, rndZ);
	}

	@Override
	public void move() {
		// the first frame leaves the projectile at its spawn position
		if (firstFrame) {
			firstFrame = false;
			return;
		} else {
			// tmpDirection is a static scratch vector shared by every instance.
			tmpDirection.copyFrom(transform);
			tmpDirection.scale(world.timeStep);
			projectilePosition.add(tmpDirection);
		}
	}

	/**
	 * outside this function, we require a valid position pointer for this
	 * object.
	 */
	@Override
	public Vector3 getPositionPointer() {
		return projectilePosition;
	}

	@Override
	public void onRelease() {
		super.onRelease();
		if (useVisualModel) {
			if (node != null)
				world.getPhysics().removeNode(node);
		} else
			removeParticle(marker);
	}

	@Override
	protected int getDamage(Entity target) {
		boolean alive = !target.isDestroyed();
		if (alive && target instanceof EntityAircraft && getCreator().isPlayer()) {
			// Player hits on live aircraft get 1.4 times the damage; 10 becomes 14.
			return (int) (damage * 1.4f);
		}
		if (alive && target instanceof EntityShip) {
			if ((target instanceof EntityCarrier)
					|| (target instanceof EntityBattleShip)) {
				// This scales the damage field itself, so each hit on a ship lowers the damage of
				// any later hit.
				damage *= 0.25f;
			} else {
				damage *= 0.5f;
			}
		}

		return damage;
	}

	@Override
	public Vector3 getVelocity() {
		return velocity;
	}

	@Override
	public boolean update() {
		if (!useVisualModel) {
			if (getCreator().isPlayer()) {
				// Player markers grow with distance: after 750 units the size is 1.25.
				float scale2 = travelled / 750f + 0.25f;
				marker.setSize(scale2, scale2);
			}
		} else {
			if (node != null) {
				if (node.isVisible()) {
					// The node is enlarged with camera distance so far rounds stay visible; at 200
					// units it is 2x.
					float scale = node.getDistance() / 200.0f + 1;
					node.getScale().set(scale, scale, scale);
				}
			}
		}

		travelled += speed * world.timeStep;
		if (travelled > maxRange) {
			onMaxRange();
			// This update returns false in every case; removal from linkedEntities is what ends
			// the projectile.
			world.linkedEntities.remove(this);
			return false;
		}

		world.getPhysics().sampleTerrain(projectilePosition, hitResult);
		// The projectile is below the sampled terrain depth, so it has struck the ground or the
		// water.
		if (projectilePosition.z < hitResult.depth) {
			world.linkedEntities.remove(this);
			// over water the impact is shown on the surface, elsewhere on the terrain
			if (MissionScene.isOverWater(projectilePosition)) {
				projectilePosition.z = 0;
				ParticleEffects.getInstance().spawnSplash(projectilePosition,
						1f);
			} else {
				projectilePosition.z = hitResult.depth;
				ParticleEffects.getInstance().spawnSmoke(projectilePosition,
						0.2f);
			}
		}

		return false;
	}

	@Override
	public void onActivate() {
		super.onActivate();
		if (useVisualModel) {
			if (node != null) {
				world.getPhysics().add(node);
			}
		} else
			addParticle(marker);
	}

	@Override
	public void onHit(Entity hitter, HitPair pair) {
		super.onHit(hitter, pair);

		ParticleEffects.getInstance().spawnDust(projectilePosition, (float) Math
				.random() + 1);
		// sound source slightly offset from the hit position
		Vector3 nv = new Vector3();
		nv.copyFrom(getPosition());
		nv.translate((float) (Math.random() * 0.4f) - 0.2f, (float) (Math.random() * 0.4f) - 0.2f,
				(float) (Math.random() * 0.4f) - 0.2f);

		Particle effect = createParticle(ParticleEffects.explodeTexture,
				new ScalingFrameSequencer(0.6f, 0.6f, 0, 16, 16 + 22, 0, 0.05f));
		scene.playSound(nv, "raw/rec_hit2.wav", 0.8f, (float) (Math.random() * 0.2f) + 0.9f, 125f, true);
		effect.position().copyFrom(getPosition());
		addParticle(effect);
		// The projectile is removed only once isSpent reports it can take no more hits.
		if (isSpent())
			world.linkedEntities.remove(this);
	}

	@Override
	public float getHitRadius() {
		return 0.1f;
	}

	public void onMaxRange() {
	}

	static Vector3 tmpDirection = new Vector3();

	/**
	 * Draws a tracer beam along the shot.
	 */
	public void enableTrail() {
		ParticleEffects.getInstance().spawnBeam(projectilePosition, velocity, maxRange * 0.1f);
	}
}
