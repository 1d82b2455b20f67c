/*
 * Runs a ground tank that drives along queued waypoints, turns by blended steering, follows the
 * terrain and fights enemy tanks and aircraft. Each update() turns the steering blend into a
 * heading for turretAim, which also rotates the hull, and into a speed target for motion. It then
 * sets height and tilt from a terrain sample, while move() advances the wrapper node along the
 * forward vector. onProximity picks targets for the TankTurretGunner and for an optional gun added
 * by mountGun. onActivate and onRelease raise and lower the per-side active tank count in
 * missionStateDisplay.
 */
package nl.veltabex.pacf.entities.classes.tank;

import app.camera.BaseCamera;
import app.camera.OrbitCamera;
import terrain.grid.TerrainSample;
import app.moga.util.Range;
import app.effects.ParticleEffects;
import app.scene.api.Node;
import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.core.steering.ContextLayer;
import nl.veltabex.core.steering.ContextWeightedBehavior;
import nl.veltabex.core.steering.SteeringBlend;
import nl.veltabex.core.steering.SteeringVector;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.entities.actuators.AngleTracker;
import nl.veltabex.pacf.entities.actuators.FlakGun;
import nl.veltabex.pacf.entities.actuators.MachineGun;
import nl.veltabex.pacf.entities.classes.EntityGroundUnit;
import nl.veltabex.pacf.entities.classes.aircraft.EntityAircraft;
import nl.veltabex.types.Vector3;

public class EntityTank extends EntityGroundUnit
{
	/**
	 * Distance limit used both when onProximity picks a tank target and when
	 * TankTurretGunner.fire() decides to drop a target instead of shooting.
	 */
	protected static final float maxEngageRange = 100f;

	/**
	 * Stays null until mountGun runs, so aircraft are only handed to a gun on tanks that had one
	 * mounted.
	 */
	private MachineGun mainGun = null;
	
	/**
	 * Course behaviour, configured against separationLayer and added with weight 2 to the steering
	 * blend during construction.
	 */
	private final ContextWeightedBehavior steering = new ContextWeightedBehavior(this);
	/**
	 * Filled by the terrain sample in update(); its depth gives the node height and its normal
	 * gives the tilt angles.
	 */
	private final TerrainSample steerOutput = new TerrainSample();
	/**
	 * Returned by getOrientation; only z is written, from turretAim.
	 */
	private final Vector3 renderPosition = new Vector3();

	/**
	 * Its current angle drives hull rotation and getOrientation; update() sets its target from the
	 * blended steering direction.
	 */
	public final AngleTracker turretAim = new AngleTracker(world, this, 25f);

	/**
	 * Context layer over EntityGroundUnit instances, registered in contextLayers and passed to
	 * steering.configure.
	 */
	private final ContextLayer separationLayer;
	private final Node hullNode;
	private final Node turretNode;
	/**
	 * Owns turret aiming and shell firing; its target is chosen in onProximity.
	 */
	private final TankTurretGunner gunner;
	/**
	 * Set once the tank can drive.
	 */
	protected boolean mobile;
	
	public EntityTank( Entity e )
	{
		super(e, null);

		// Installs a fresh SteeringBlend before the course behaviour is added to getSteering()
		// further down.
		initMotion();

		sensorRange = 100;
		separationLayer = new ContextLayer("tankseparation", world, 10f, EntityGroundUnit.class, -1);
		contextLayers.add(separationLayer);
		motion.setRate(40f);
		typeName = "Tank";

		// initialise textures and model
		hullNode = scene.loadModel("raw/tanknew_obj", null,null,
				getSide()==0
				? MissionScene.shermanTexture
				: MissionScene.tankTexture, null, null, false);
		// The wrapper is what move() translates, while getNode() returns the hull; the turret
		// hangs under the hull so it turns with it.
		node = scene.createNode("tankWrapper");
		node.addChild(hullNode);
		node.setViewDistance(700);
		hullNode.setViewDistance(700);

		turretNode = scene.loadModel("raw/tankturret_obj", null,null,
				getSide()==0
				? MissionScene.shermanTexture
				: MissionScene.tankTexture, null, null, false);
		turretNode.setDepthOrder(false, 0);
		// The turret has a shorter view distance than the hull (220 against 700), so it stops
		// drawing first as the camera moves away.
		turretNode.setViewDistance(220);
		hullNode.addChild(turretNode);

		gunner = new TankTurretGunner(this, turretNode);

		// register default course tracking behaviour for this tank
		steering.configure(separationLayer, 6.0f, 0.4f, 0.8f, 2.0f, 0.5f, 1.0f);
		steering.setSmoothing(0.4f);
		getSteering().addBehavior(steering);
		steering.setWeight(2);
		mobile = true;
		// Runs last, after the nodes, gunner and steering exist.
		initialize();
	}

	/**
	 * Creates the steering blend the tank's course behaviour is added to.
	 */
	private void initMotion()
	{
		super.steering = new SteeringBlend();
	}

	/**
	 * Drives the tank along its heading at its current speed (0.23 world units per speed unit and
	 * second); update() keeps it on the terrain.
	 */
	@Override public void move()
	{
		// motion's current value follows the target that update() snaps to. For example, speed 10
		// with timeStep 0.05 gives a step of 10 × 0.05 × 0.23 = 0.115 units along forward x and y.
		// z is left to update(), which sets it from the terrain.
		speed = motion.getCurrent();
		Vector3 forward = getForward();
		float step = speed * world.timeStep * 0.23f;
		node.position().translate(forward.x * step, forward.y * step, 0);
	}

	/**
	 * Returns the hull model, not the wrapper held in node.
	 */
	@Override public Node getNode()
	{
		return hullNode;
	}

	@Override public void onPrepare()
	{
		super.onPrepare();
	}

	@Override public void onRelease()
	{
		// Paired with the increment in onActivate, so the per-side count only covers tanks between
		// activation and release.
		MissionScene.missionStateDisplay.activeTanks[getSide()]--;
		super.onRelease();
	}	
	
	@Override public void onProximity( Entity target, float dist )
	{
		super.onProximity(target, dist);
		// Same-side entities are passed to the superclass only; they never become targets.
		if (target.getSide()==this.getSide())
			return;
		// An enemy tank replaces the current target only if it is within maxEngageRange and closer
		// than that target. With no target, getTargetDistance reports 999999, so any tank in range
		// is taken. Example: with a target 80 away, a tank at 60 is taken and one at 90 is not.
		if (target!=gunner.getTargetEntity() && target instanceof EntityTank
			&& dist<=maxEngageRange && dist < gunner.getTargetDistance())
			gunner.setTarget((EntityVisual) target);
		// Aircraft go to the mounted gun, if there is one, to acquire.
		if (mainGun!=null && target instanceof EntityAircraft)
		{
			if (mainGun!=null)
				mainGun.acquireTarget((EntityVisual) target);
		}
	}

	@Override public void resetHealth()
	{
		// Every tank resets to the same mission-wide health value.
		setHealth(MissionScene.missionStateDisplay.tankHealth);
	}

	/**
	 * Queues two navigation waypoints toward the plotted entity. The first is a vector (0, d/2,
	 * routeHeight), rotated by the heading held in distToDest and added to the tank position. For
	 * d = 200 it lies 100 units out toward the target, then x and y each get a random offset in
	 * [-20, 80). The second is the plotted node position with x and y offsets in [-25, 25).
	 */
	public void scheduleNavigation( Entity plotted )
	{
		Vector3 point = plotted.getNodePosition();
		Vector3 pos = getPosition();
		float distToDest = pos.headingTo(plotted.getPosition() );
		float d = pos.distanceTo(point);

		TankActionNavigate routeAction = new TankActionNavigate(this);
		routeAction.set(0f, d/2f, MissionScene.missionStateDisplay.routeHeight);
		routeAction.rotate(0f, 0f, distToDest );
		routeAction.add(pos);
		routeAction.x += ((float) Math.random()*100) + -20;
		routeAction.y += ((float) Math.random()*100) + -20;
		actions.add(routeAction);

		TankActionNavigate routeAction2 = new TankActionNavigate(this);
		routeAction2.add(point);
		routeAction2.x += ((float) Math.random()*50) + -25;
		routeAction2.y += ((float) Math.random()*50) + -25;
		actions.add(routeAction2);
	}

	@Override public Vector3 getOrientation()
	{
		// Only z is refreshed, using the tracker's current angle, so orientation follows the
		// smoothed heading rather than the raw steering direction.
		renderPosition.z = turretAim.getCurrent();
		return renderPosition;
	}

	public void mountDefaultGun(boolean anti)
	{
		// Fixed muzzle offset for the standard gun mount.
		mountGun(anti, new Vector3(-0.321f,-0.38f, 1.875f));
	}
	
	@Override public boolean update()
	{
		// When the superclass update reports false, the steering, speed and terrain steps are
		// skipped.
		if (!super.update())
			return false;

		SteeringVector back = getSteering().computeBlend();
		// The direction of the blended vector becomes the heading target; turretAim turns toward
		// it over later frames instead of jumping.
		turretAim.setTarget(Vector3.ORIGIN.headingTo(back));

		// Blend length scales the maximum speed. For example, length 0.5 with a maximum of 20
		// gives a target of 10.
		motion.snapTo(back.length*getMaxSpeed());

		// Runs after the speed snap, so a tank with no active action stands still even when the
		// steering is non-zero.
		if (actions.active()==null)
			motion.snapTo(0);

		hullNode.getRotation().z = turretAim.getCurrent();

		// The terrain sample sets the node height and the heading and pitch tilt, keeping the tank
		// on the ground after move() has shifted it in x and y.
		world.getPhysics().sampleTerrain(getPosition(), steerOutput);
		getNodePosition().z	= steerOutput.depth;
		getNodeAngles().x = steerOutput.normal.heading;
		getNodeAngles().y = steerOutput.normal.pitch;

		return true;
	}

	@Override public void onActivate()
	{
		MissionScene.missionStateDisplay.activeTanks[getSide()]++;
		super.onActivate();
	}

	@Override public BaseCamera getCameraView()
	{
		// A new orbit camera at distance 16 is built on every call.
		OrbitCamera observe = new OrbitCamera(this);
		observe.setDistance(16);
		observe.configure(0, 4, "observer");
		return observe;
	}

	@Override public void destroy()
	{
		super.destroy();
		// Explosion of size 3 at the tank position; the tank is then removed from allVisuals.
		ParticleEffects.getInstance().spawnExplosion((Node)null, getPosition(),3 );
		world.allVisuals.remove(this);
	}

	@Override public float getMaxSpeed()
	{
		return MissionScene.missionStateDisplay.tankSpeed;
	}

	protected void mountGun( boolean anti, Vector3 muzzle )
	{
		// Anti-aircraft and gun mounts read separate rates from mission settings. sensorRange
		// grows with that rate: a rate of 25 gives 75 + 25 = 100.
		final float rof = anti
				? MissionScene.missionStateDisplay.tankAaRof
				: MissionScene.missionStateDisplay.tankGunRof;
		sensorRange = 75+rof;

		// The anti branch builds a FlakGun with 1 as its last argument. The other branch builds a
		// MachineGun whose inner choice resolves to tankGunDamage, since anti is false there.
		mainGun = anti
				? new FlakGun(this, "raw/tankaa_obj", muzzle, null, 0, rof, 1 )
				: new MachineGun(this, "raw/tankaa_obj", muzzle, null, 0, rof, anti
						? MissionScene.missionStateDisplay.tankAaDamage
						: MissionScene.missionStateDisplay.tankGunDamage  );

		// The arc from 0 to 359 lets the gun fire in almost every direction before it is
		// registered as a behaviour.
		mainGun.arcs.add(new Range(0f, 359f));
		addBehavior(mainGun);
	}

}
