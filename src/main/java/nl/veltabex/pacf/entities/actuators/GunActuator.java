/*
 * Drives a gun turret: it loads a turret model and an optional barrel model, follows a target
 * through TargetTracker2, swings heading and barrel elevation toward it, and fires a shell from
 * each barrel axis when reloadTimer allows. A target enters through acquireTarget, which runs
 * retarget, refreshAim and setHeading. Each advance then re-aims on fireTimer, drops a lost
 * target, steps the rotation and calls updateFiring, which calls fireSalvo. The static scratch
 * vectors are shared by every gun and hold meaningful values only within one call.
 */
package nl.veltabex.pacf.entities.actuators;

import app.anim.ease.Linear;
import app.anim.ease.Tween;
import app.effects.ParticleEffects;
import app.base.GeometryUtils;
import app.base.World;
import app.base.AppState;
import app.moga.util.Pacer;
import app.moga.util.Range;
import app.moga.util.Sample;
import app.scene.api.Movable;
import app.scene.api.Node;

import java.util.ArrayList;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.core.entity.SteeredValue;
import nl.veltabex.core.entity.VisualBehavior;
import nl.veltabex.gfx.android.core.TextureHolder;
import nl.veltabex.pacf.entities.ammo.EntityGunFireSurfaceToSurface;
import nl.veltabex.pacf.entities.classes.ship.submarine.EntitySubmarine;
import nl.veltabex.types.Vector3;

public class GunActuator extends VisualBehavior {
	public enum GunState {
		IDLE,
		AIMING,
		FIRING,
		RETURNING
	}

	/**
	 * Salvos a gun must have fired at its target before acquireTarget may, on a coin flip, switch
	 * to another.
	 */
	private static int burstLimit = 2;

	/**
	 * Scratch vectors shared by all instances; muzzleOffset is written by updateAimVector and read
	 * right after it in fireSalvo.
	 */
	static Vector3 scratchAim = new Vector3();
	static Vector3 scratchBarrel = new Vector3();
	static Vector3 scratchFire = new Vector3();
	static final Vector3 muzzleOffset = new Vector3();
	static final Vector3 upVector = new Vector3();
	static final Vector3 spareVector = new Vector3();
	/**
	 * Signed by setHeading, then multiplied by the time step and maxTurnRate in
	 * rotateTowardTarget.
	 */
	float turnSpeed;
	float targetHeading;
	private boolean hasTarget;
	int shotCount;
	protected float elevationAngle = 0.0f;
	protected float restHeading = 0.0f;
	protected float maxTurnRate = 5.0f;
	float maxRange = 900;
	/**
	 * Replaced in the constructor by 1.3 times trackRange, so a trackRange of 100 lets advance
	 * keep targets only out to 130.
	 */
	float acquireRange = 300;
	float trackRange = 100;

	public Range arc = null;
	public ArrayList<Range> arcs = new ArrayList<>();

	Node barrelNode = null, visualNode = null;
	protected float volume = 1.0f;

	Vector3[] barrelAxes = new Vector3[1];
	public EntityVisual owner = null;
	/**
	 * Cleared by setHeading. Set again by rotateTowardTarget once heading and elevation are both
	 * within one degree, and updateFiring requires it.
	 */
	boolean autoAim = true;
	boolean firing = false;
	public String fireSound = "raw/rec_gun.wav";
	public int soundRange = 250;

	protected Entity target = null;
	protected boolean soundEnabled = true;

	int shellType = 0;
	private boolean alternate = true;
	boolean armed = true;

	final Sample aimSample = new Sample();

	protected Pacer fireTimer = new Pacer(context, 1000);
	Pacer reloadTimer = new Pacer(context, 5000);

	final SteeredValue aimer;
	private final Movable movable;
	private final Tween aimControl;

	protected final TargetTracker2 tracker;

	public GunActuator(final World world, final EntityVisual owner, final String model, final Vector3 rootPosition, final Vector3 barrelOffset, final float restHeading, int maxVelocity, float trackRange, final int shellType, final float volume) {
		super(world, owner);

		this.volume = volume;
		aimer = new SteeredValue(world, owner, 4);
		aimer.setEnabled(false);
		this.shellType = shellType;
		this.trackRange = trackRange;
		this.acquireRange = this.trackRange * 1.3f;
		this.owner = owner;
		visualNode = owner.getNode();
		this.node = AppState.currentScene.loadModel(model, null, null, owner.getNode().getTransformA(), null, null, false);

		if(barrelOffset != null) {
			// Drops the last four characters of the model path and appends the barrel suffix, so
			// "raw/ncarolgun_obj" becomes "raw/ncarolgunbarrel_obj".
			final String barrel = model.substring(0, model.length() - 4) + "barrel_obj";
			barrelNode = AppState.currentScene.loadModel(barrel, null, null, node.getTransformA(), null, null, false);
			barrelNode.position().copyFrom(barrelOffset);
			node.addChild(barrelNode);
		} else
			barrelNode = node;

		barrelAxes = new Vector3[] { barrelNode.getScale().clone() };

		node.setViewDistance(200);
		barrelNode.setViewDistance(180);

		node.setRenderCondition(Node.RenderCondition.CAMERA_Z_LARGER_0);
		node.position().x = rootPosition.x;
		node.position().y = rootPosition.y;
		node.position().z = rootPosition.z;
		this.restHeading = restHeading;
		node.getRotation().z = this.restHeading;
		visualNode.addChild(node);

		movable = AppState.currentScene.createMovable();
		aimControl = new Tween(movable, owner.getNode(), Linear.INSTANCE);
		tracker = new TargetTracker2(node, barrelNode, maxRange);
		tracker.setUseLead(false);
	}

	/**
	 * Flips alternate on each call. On every second call, while the aimer is not at its target, it
	 * adds the aimer to the owner's behaviors and returns true, so the caller skips its onFire or
	 * onCeaseFire hook.
	 */
	private boolean tryReload() {
		alternate ^= true;
		if(alternate) {
			final SteeredValue sight = aimer;
			if(sight != null && !sight.isAtTarget()) {
				owner.addBehavior(sight);
				return true;
			}
		}
		return false;
	}
	
	private void updateFiring() {
		final EntityVisual target = tracker.getTrackedVisual();
		final float currentMiss = tracker.getMissDistance();
		if ((target != null) && autoAim && reloadTimer.tick()) {
			// Fires only when the aim sample is active and the miss distance lies strictly between
			// 2% and 100% of trackRange. With trackRange 100, a miss of 1.5 holds fire and a miss
			// of 40 fires.
			final boolean hasTarget = aimSample.active && currentMiss < trackRange && currentMiss > trackRange * 0.02f;
			if (hasTarget) {
				fireSalvo();
				if (!firing) {
					onAimStart();
					firing = true;
				}
			} else if (firing) {
				onAimStop();
				firing = false;
			}
		}
	}

	public void setAim(final float minLead, final float elevation, final float maxLead) {
		tracker.setMaxLead(maxLead);
		tracker.setMinLead(minLead);
		this.elevationAngle = elevation;
	}

	protected void retarget(final EntityVisual target) {
		shotCount = 0;
		tracker.setTrackedVisual(target);
		refreshAim();
		if (!active)
			visual.addBehavior(this);
		tryFire();
	}

	@Override
	protected void onDetach() {
		super.onDetach();
		visualNode.detach(node);
	}

	public void refreshAim() {
		// hasTarget goes false when the target is gone, the lead was clamped, or the arc snap
		// failed; acquireTarget then allows a switch.
		hasTarget = tracker.trackTarget(arcs, aimSample);
		aimer.setTarget(tracker.getLead());
		// With track true, setHeading uses aimSample.value as trackTarget left it instead of
		// overwriting it.
		setHeading(tracker.getDesiredHeading(), true);
	}

	public void tryFire() {
		if(tryReload())
			return;
			
		onFire();
	}

	public void tryCeaseFire() {
		if(tryReload())
			return;
		
		onCeaseFire();
	}

	protected void fireSalvo() {
		shotCount++;
		final EntityVisual lastTarget = tracker.getTrackedVisual();
		for (int i = 0; i < barrelAxes.length; ++i) {
			scratchBarrel.copyFrom(barrelAxes[i]);
			scratchBarrel.y *= 1.3f;
			scratchBarrel.scale(barrelNode.getScale().x);
			barrelNode.localToWorld(barrelAxes[i], scratchBarrel);
			scratchAim.copyFrom(barrelNode.getRotation());

			Node rect = barrelNode.getParent();
			while(rect != null) {
				scratchAim.z += rect.getRotation().z;
				rect = rect.getParent();
			}

			scratchAim.z %= 360.0f;
			if (soundEnabled) {
				ParticleEffects.getInstance().spawnBeam(scratchBarrel, scratchAim, volume);
				playFireSound(scratchBarrel);
			}
			Vector3.fromAngles(scratchAim.z, scratchAim.x, scratchFire, true);
			float offset = 0;
			if (barrelAxes.length == 3) {
				// the outer barrels of a triple mount spread by one degree
				if (i == 0)
					offset = -1;
				else if (i == 2)
					offset = 1;
			}

			// Java's % keeps the sign, so -1 stays -1 and is then lifted to 359.
			float baseHeading = (node.getRotation().z + offset) % 360.0f;
			if (baseHeading < 0)
				baseHeading += 360;
			float elevation = (aimer.getCurrent() + offset) % 360.0f;
			if (elevation < 0)
				elevation += 360;
			updateAimVector(baseHeading, elevation);
			// Bearing and elevation come from muzzleOffset z and x, as just set by
			// updateAimVector.
			final Entity bullet = createShell(scratchBarrel, lastTarget.getPosition(), muzzleOffset.z, muzzleOffset.x);
			bullet.target = lastTarget;
			visual.world.linkedEntities.add(bullet);
			if (ParticleEffects.isPointLightsEnabled()) {
				// Places the flash at the muzzle in the visual's local frame and runs it for the
				// duration getReloadTime returns.
				visual.getNode().worldToLocal(scratchBarrel, movable.getPosition());
				aimControl.start(this.getReloadTime(this.movable));
			}
		}

		// tryCeaseFire runs when the target differs from the one stored by the previous salvo.
		if (target != lastTarget)
			tryCeaseFire();
		this.target = lastTarget;
	}

	public void setAlwaysVisible() {
		if (node != null)
			node.setRenderCondition(Node.RenderCondition.ALWAYS);
	}

	/**
	 * Returns at once while the aim is settled. Otherwise it turns the heading toward
	 * targetHeading by at most turnSpeed × timeStep × maxTurnRate (for example 2 × 1 × 5 = 10
	 * degrees), snapping once closer than that. It then advances the elevation aimer and reports
	 * whether both axes are within one degree.
	 */
	protected boolean rotateTowardTarget() {
		if (this.autoAim)
			return true;
		this.autoAim = false;
		final Vector3 rotation = node.getRotation();
		float difference = Math.abs(Vector3.angleDifference(rotation.z, targetHeading));
		final boolean headingAimed = difference < 1.0f;

		final float maxRotation = turnSpeed * context.timeStep * maxTurnRate;
		float heading;

		if (difference > Math.abs(maxRotation))
			heading = Vector3.normalizeAngle(node.getRotation().z + maxRotation);
		else
			heading = targetHeading;
		if (heading < 0)
			heading += 360;
		if (heading >= 0 && heading <= 360) {
			rotation.z = heading;
		} else
			throw new RuntimeException("acgun:brng:inval");

		aimer.advance();

		difference = aimer.getDistance();
		final boolean elevationAimed = difference < 1.0f;

		barrelNode.getRotation().x = aimer.getCurrent();
		if (barrelNode.getRotation().x < 0) {
			barrelNode.getRotation().x += 360;
		}
		this.autoAim = elevationAimed && headingAimed;
		return autoAim;
	}

	/**
	 * Drops the target and sends the turret back to restHeading and the barrel to elevationAngle,
	 * closing an open aim with onAimStop.
	 */
	void resetAim() {
		if (firing)
			onAimStop();
		this.firing = false;
		this.tracker.setTrackedVisual(null);
		setHeading(restHeading, false);
		aimer.setTarget(elevationAngle);
	}

	protected void setBarrelAxes(final Vector3[] barrelAxes, int count) {
		this.barrelAxes = barrelAxes;
	}

	@Override
	public boolean advance() {
		final boolean update = aimControl.update(context.timeStepMillis);
		if (!this.owner.isAlive()) {
			tracker.setTrackedVisual(null);
			return update;
		}
		if (owner instanceof EntitySubmarine && ((EntitySubmarine) owner).isSubmerged())
			resetAim();
		final EntityVisual target = tracker.getTrackedVisual();
		final float distance = tracker.getTargetDistance();
		if (target != null) {
			// A target is kept while it is alive, within acquireRange and no deeper than 2;
			// fireTimer limits how often the aim is recomputed.
			if (target.isAlive() && !(distance > acquireRange) && !(target.getDepth() > 2.0)) {
				if (fireTimer.tick())
					refreshAim();
			} else
				resetAim();
		}
		rotateTowardTarget();
		updateFiring();
		// Stays active while tracking, while the aim is unsettled, or while the flash tween runs.
		return tracker.getTrackedVisual() != null || !autoAim || update;
	}

	protected void updateAimVector(final float bearing, final float elevation) {
		final float sinAzimuth, cosAzimuth;
		upVector.set(0, 1, 0);
		barrelNode.localToWorld(upVector, upVector);
		final Vector3 forward = barrelNode.getWorldPosition();
		// muzzleOffset gets, in x, the pitch and, in z, the heading from the barrel's world
		// position to its transformed up vector.
		sinAzimuth = forward.pitchTo(upVector);
		cosAzimuth = forward.headingTo(upVector);
		muzzleOffset.set(sinAzimuth, 0, cosAzimuth);
	}

	public int getReloadTime(final Movable movable) {
		movable.getMaterial().set(3, 2, 1, 1);
		movable.setSpeed(5);

		return 250;
	}

	public Entity createShell(final Vector3 barrelDirection, final Vector3 targetPosition, final float bearing, final float elevation) {
		return new EntityGunFireSurfaceToSurface(visual, barrelDirection, targetPosition, bearing, elevation, maxRange, shellType);
	}

	public void acquireTarget(final EntityVisual target) {
		final EntityVisual tag = tracker.getTrackedVisual();
		if (tag == target)
			return;
		if(target instanceof EntitySubmarine && ((EntitySubmarine)target).isSubmerged())
			return;
		// Switches only within acquireRange, and then only when there is no target, after a failed
		// trackTarget, or with one chance in two once burstLimit salvos are fired.
		if (this.visual.getNodePosition().distanceTo(target.getNodePosition()) <= acquireRange &&
				((tag == null) || !hasTarget || (Math.random() >= 0.5 && shotCount >= GunActuator.burstLimit)))
			retarget(target);
	}

	/**
	 * Clears autoAim so rotateTowardTarget resumes. A goal of -30 is lifted to 330; with track
	 * false that goal overwrites aimSample.value, and either way aimSample.value becomes the
	 * target heading.
	 */
	protected void setHeading(final float s, final boolean track) {
		this.autoAim = false;
		final float heading = node.getRotation().z;
		float goal = s;
		if (goal < 0)
			goal += 360;
		if (!track)
			aimSample.value = goal;
		goal = aimSample.value;
		this.targetHeading = goal;
		final float difference = Vector3.angleDifference(goal, heading);
		turnSpeed = Math.signum(difference) * aimer.getRate();
		// With an arc set, the turn direction is reversed when GeometryUtils.isInRange finds
		// either arc bound between the current heading and the goal on the side the turn would
		// take.
		if (this.arc != null) {
			if (difference > 0) {
				if (GeometryUtils.isInRange(arc.min, heading, aimSample.value, true) || GeometryUtils.isInRange(arc.max, heading, aimSample.value, true))
					turnSpeed = -turnSpeed;
			} else if (difference < 0)
				if (GeometryUtils.isInRange(arc.min, aimSample.value, heading, true) || GeometryUtils.isInRange(arc.max, aimSample.value, heading, true))
					turnSpeed = -turnSpeed;
		}
	}

	public void addToScene(final TextureHolder scene) {
		node.setTransformA(scene);
		if (barrelNode != null)
			barrelNode.setTransformA(scene);
	}

	protected void playFireSound(final Vector3 location) {
		AppState.currentScene.playSound(location, fireSound, 1.0f, (float) Math.random() / 5.0f + 0.9f, soundRange, true);
	}

	public void onFire() {
	}

	public void onCeaseFire() {
	}

	protected void onAimStart() {
	}

	protected void onAimStop() {
	}
}
