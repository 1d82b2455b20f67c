/*
 * Turns the aircraft's steering blend into targets for its pitch, heading and throttle controls on
 * each update. It also forces a climb when the aircraft is below the aim height plus a margin, and
 * holds the aircraft at the mission's maximum altitude. The constructor registers a separation
 * context layer and a weighted behaviour that uses ThreatScorer to weigh nearby entities. update
 * reads the blend produced by the entity's steering model, so that model must be set up before
 * this class is built.
 */
package nl.veltabex.pacf.entities.classes.aircraft;

import terrain.grid.TerrainSample;
import nl.veltabex.core.entity.ClampedValue;
import nl.veltabex.core.entity.EasedValue;
import nl.veltabex.core.steering.Context;
import nl.veltabex.core.steering.ContextLayer;
import nl.veltabex.core.steering.ContextWeightedBehavior;
import nl.veltabex.core.steering.SteeringBlend;
import nl.veltabex.core.steering.SteeringVector;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.types.Vector3;

public class AircraftSteering
{
	private boolean enabled = true;
	private final EntityAircraft aircraft;
	private final AircraftControl controls;
	private final TerrainSample sensors;
	private final SightTracker altitudeHelper;
	
	private final Context context;
	private final SteeringBlend steeringModel;
	
	// Behavior definitions
	private final ContextLayer separationLayer; 
	private final ContextLayer collisionLayer;
	
	private final ContextWeightedBehavior steeringBehaviour; 
	
	/**
	 * Height in world units added above the altitude returned by the sight tracker before a climb
	 * is forced.
	 */
	public static final float CLIMB_MARGIN = 10.0f;

	public AircraftSteering(final EntityAircraft e, AircraftControl c, TerrainSample sensors)
	{
		this.aircraft = e;
		this.controls = c;
		this.sensors = sensors;
		altitudeHelper = new SightTracker(e, sensors);
				
		this.context = e.getContext();
		this.steeringModel = e.getSteering();
		
		float separationDistance = 75.0f;
		float collisionDistance = 75.0f;
		
		// Only EntityAircraft within 75 units are collected. This layer is added to the context,
		// but the collision layer built next is not.
		separationLayer = new ContextLayer("separation", e.world, separationDistance,
				EntityAircraft.class, -1);
		context.add(separationLayer);
		collisionLayer = new ContextLayer("collision", e.world, collisionDistance, null, -1);
		
		steeringBehaviour = new ContextWeightedBehavior(e);
		
		steeringBehaviour.setWeight(10.0f);
		steeringBehaviour.setPeriod(200);
		steeringBehaviour.setSmoothing(0.4f);
		// Ties the behaviour to the separation layer, so it only reacts to nearby aircraft.
		steeringBehaviour.configure(separationLayer, 10.0f, 0.1f, 0.15f, 2.0f,0.05f,2.5f);

		final ThreatScorer ts = new ThreatScorer(this,e); 
		steeringBehaviour.setWeigher(ts);
	}
	
	public void update(Vector3 target)
	{
		// With no neighbouring aircraft the weighted behaviour is switched off, and its weight
		// then no longer raises the control rates below.
		steeringBehaviour.setEnabled(!separationLayer.isEmpty());

		final SteeringVector blend = steeringModel.computeBlend();
		
		// Control targets driven by the steering blend.
		final EasedValue pitch = controls.pitch;
		final EasedValue heading = controls.heading;	
		final ClampedValue fwd = controls.throttle;
		
		// The blend's length sets the speed as a fraction of top speed; for example, a length of
		// 0.5 with a max speed of 200 asks for 100, which is then clamped to between the minimum
		// and maximum speed.
		float speedPIN = blend.length * aircraft.getMaxSpeed();
		// The blend drives the controls only for AI aircraft, with steering on and a positive
		// blend weight; the player keeps manual control.
		boolean accept = steeringModel.isEnabled() && blend.weight > 0 && !aircraft.isPlayer();
							
		if (accept)
		{
			
			if (speedPIN < aircraft.getMinSpeed())
				speedPIN = aircraft.getMinSpeed();
			else if (speedPIN > aircraft.getMaxSpeed())
				speedPIN = aircraft.getMaxSpeed();
			
			fwd.setTarget(speedPIN);
			
			// rX is the signed turn from the current heading to the blend heading, clamped to ±85,
			// and rY is the blend's pitch, clamped to ±55.
			float rX = Vector3.angleDifference(blend.getHeading(), aircraft.getHeading());
			float rY = blend.getPitch();
			
			// Clip
			if (rX > 85)
				rX = 85;
			else if (rX < -85)
				rX = -85;
			
			if (rY > 55)
				rY = 55;
			else if (rY < -55)
				rY = -55;
			
			// rX is written to the pitch control and rY to the heading control; when the blend
			// weight is below 0.4, rY becomes 0 first.
			pitch.setTarget(rX);
			if (blend.weight < 0.4f)
				rY = 0;
			heading.setTarget(rY);
		}
		
		final Vector3 aP = aircraft.getPosition();
		
		// Climb forcing skips the player, aircraft on deck and aircraft that are landing, and can
		// be turned off with setEnabled.
		if (enabled && !aircraft.isPlayer() && !aircraft.isOnDeck() && !aircraft.isLandingPhase())
		{
			// Positive kY is the shortfall below the aim height plus the margin; for example, an
			// aim of 100 at z 95 gives kY 15 and a minimum heading target of 120. The target is
			// only raised, never lowered.
			float kY = CLIMB_MARGIN + altitudeHelper.computeAim(target) - aP.z;
		
			if (kY > 0)
			{
				float delta = kY * 8.0f;
				if (heading.getTarget() < delta)
					heading.setTarget(delta);
			}
		}
		
		// Above the mission ceiling the node is pushed back to the ceiling and the heading target
		// is zeroed. This runs for every aircraft, including the player.
		if (aP.z > MissionScene.missionStateDisplay.maxAltitude)
		{
			aircraft.getNodePosition().z = MissionScene.missionStateDisplay.maxAltitude;
			heading.setTarget(0);
		}
					
		// On deck both controls are disabled so they stop following their targets.
		boolean noGravity = aircraft.isOnDeck();
		heading.setEnabled(!noGravity);
		pitch.setEnabled(!noGravity);
		
		// Fast rates apply while the behaviour holds a weight above 0.1, or for the player;
		// otherwise the slower rates are used.
		boolean highG = steeringBehaviour.weight > 0.1f || aircraft.isPlayer();
		
		pitch.setRate(highG ? 138.0f : 60.0f);
		heading.setRate(highG ? 62.999996f : 30.0f);
	}
	
	@Override
	public String toString()
	{
		return controls.toString() +  " CS: " + separationLayer.size() + " CC: " + collisionLayer.size() + " BH: "
				+ steeringModel.getBehaviors().size() + (steeringModel.isEnabled() ? "(on)" : "(off)");
	}

	/**
	 * Returns the collision layer, which this class builds but never adds to the context.
	 */
	public ContextLayer getLayer()
	{
		return collisionLayer;
	} 
		
	public void setEnabled(boolean ena)
	{
		enabled = ena;
	}
}
