/*
 * Airstrip ground object that hosts an air wing through an AirWingController holding its aircraft
 * and resources. Each active update() takes at most one aircraft and parks it under the strip
 * node. It queues launch-wait and take-off actions and adds a landing action after them, then
 * waits for addAircraft before launching again. The runway box part, which must exist at
 * construction, serves point tests and collision filtering. The controller listens to allVisuals
 * from onActivate until onRelease.
 */
package nl.veltabex.pacf.entities.solid;

import app.designer.annotations.Property;
import app.designer.annotations.SliderRange;
import app.render.blend.BlendMode;
import nl.veltabex.core.entity.Entity;
import nl.veltabex.gfx.android.core.HitPair;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.pacf.air.AirWingController;
import nl.veltabex.pacf.air.AirWingHost;
import nl.veltabex.pacf.air.WireIndicator;
import nl.veltabex.pacf.entities.classes.aircraft.AircraftActionLand;
import nl.veltabex.pacf.entities.classes.aircraft.AircraftActionTakeOff;
import nl.veltabex.pacf.entities.classes.aircraft.AircraftActionWaitForLaunchByUser;
import nl.veltabex.pacf.entities.classes.aircraft.EntityAircraft;
import nl.veltabex.pacf.resources.ResourceAvailability;
import nl.veltabex.types.CornerBoundingBox;
import nl.veltabex.types.Vector3;

import org.simpleframework.xml.Element;

public class EntityAirbasestrip extends EntityStaticGroundObject
	implements AirWingHost
{
	/**
	 * Static and shared by all airstrips; pointAt returns it, so callers must copy the value
	 * before the next call.
	 */
	private static final Vector3 scratchPosition = new Vector3();
	/**
	 * Local-space runway offset that pointAt starts from.
	 */
	private static final Vector3 RUNWAY_OFFSET = new Vector3(0f,-69f,0f);
	/**
	 * Cleared once an aircraft is set up for launch; addAircraft sets it again.
	 */
	private boolean launchReady=true;
	private final Vector3 tmpPoint = new Vector3();
	private final AirWingController airbaseController;
	private final CornerBoundingBox runwayBox;

	/**
	 * Editor slider from 0 to 64 in steps of 2; passed to the controller's limits in activate.
	 */
	@SliderRange(max = 64, min = 0, step = 2)
	@Property(description="Minimum CAP fighters", name="minDefense")
	@Element(required=false, name = "minDefense")
	public int minDefense;
	@SliderRange(max = 64, min = 0, step = 2)
	@Property(description="Minimum strike fighters", name="minOffense")
    @Element(required=false, name="minOffense")
	public int minOffense;

	/**
	 * When absent from saved data, activate fills it from the controller; otherwise it is
	 * activated and pushed into the controller.
	 */
	@Property(description="Resources for airfield", name="Resources")
    @Element(required=false, name="resources")
	public ResourceAvailability resources; // resources property overrides controller state at start
	
	public EntityAirbasestrip( Entity e )
	{
		super(e, "raw/airstrip_obj", 5000 );
		// Friendly strips sense out to 1500, others to 3500.
		sensorRange = isFriendly() ? 1500 : 3500;
		node.setViewDistance(700);
		typeName = "Airstrip";
		((SceneNode2)node).customBlendMode = BlendMode.DCL3;
		airbaseController = new AirWingController(this);
		// The model must contain a "box_runway" part, otherwise construction throws.
		runwayBox = node.findPart("box_runway");
		if (runwayBox==null)
			throw new RuntimeException("esa:norunway");
	}

	@Override
	public void onRelease()
	{
		super.onRelease();
		world.allVisuals.removeListener(airbaseController);
	}

	@Override
	public Vector3 pointAt(float heading)
	{
		// The runway offset, with the heading argument added to z, converted from strip-local to
		// world space.
		scratchPosition.copyFrom(RUNWAY_OFFSET);
		scratchPosition.z += heading;
		node.localToWorld(scratchPosition, scratchPosition);
		return scratchPosition;
	}

	@Override
	public boolean isNear(Vector3 point)
	{
        Vector3 tmpPoint = this.tmpPoint;
        // Tests full 3D containment, unlike containsPoint, which flattens z first.
        this.getNode().worldToLocal(point, tmpPoint);
		return runwayBox.contains(tmpPoint);
	}

	
	@Override public boolean update()
	{
		if (!super.update())
			return false;
		// Inactive strips skip launching but still report success.
		if (!isActive())
			return true;
		airbaseController.updateLaunch();
		if (launchReady && airbaseController.hasAircraft())
		{
			final EntityAircraft ac = airbaseController.takeAircraft();
			// The controller may report aircraft yet hand none out; launchReady stays set so a
			// later update retries.
			if (ac==null)
				return true;
			ac.prepareLaunch();
			// Parenting to the strip node makes the parked position below local to the strip.
			this.getNode().addChild(ac.getNode());
            ac.actions.insert(new AircraftActionTakeOff(ac, airbaseController));
            ac.actions.insert(new AircraftActionWaitForLaunchByUser(ac, airbaseController));
            // Landing is added after the take-off steps, so the aircraft returns once its other
            // actions finish.
            ac.actions.add(new AircraftActionLand(ac));
			// Parked in strip space at x 0, y -20, with height from the aircraft's own launch
			// offset.
			ac.getNodePosition().x=0;
			ac.getNodePosition().y=-20f;
			ac.getNodePosition().z = ac.launchOffset;
			ac.flightState = EntityAircraft.AircraftState.PARKED;
			launchReady = false;	
		}

		return true;
	}

	@Override
	public void tick()
	{
		super.tick();
		// Lets the controller drop targets outside sensorRange every tick.
		airbaseController.cullTargets(getPosition(), sensorRange);
	}
	

	@Override public float getRange()
	{
		// Reports the strip's world z as its range.
		return getPosition().z;
	}

	@Override
	public AirWingController getController()
	{
		return airbaseController;
	}

	@Override
	public CornerBoundingBox getBounds() 
	{
		return runwayBox;
	}

	@Override public void onActivate()
	{
		super.onActivate();

		world.allVisuals.addListener(airbaseController);
	}

	@Override
	public boolean containsPoint( Vector3 point)
	{
        Vector3 tmpPoint = this.tmpPoint;
		getNode().worldToLocal(point, tmpPoint);
		// Forcing z to the box centre makes only x and y decide whether the point is inside the
		// runway.
		tmpPoint.z = runwayBox.getCenter().z;
		return runwayBox.contains(tmpPoint);
	}

	@Override
	public void addAircraft( EntityAircraft ac )
	{
		// Only sets launchReady again so the next update can take an aircraft; the aircraft itself
		// is not stored here.
		launchReady = true;
	}

	@Override
	public WireIndicator[] getWires()
	{
		return null;
	}

	@Override
	public void onCollision( Entity target, HitPair hitPair)
	{
		if (target instanceof EntityAircraft)
		{
			EntityAircraft aircraft = (EntityAircraft) target;
			// The collision is ignored only when the aircraft belongs to this strip's controller
			// and one side of the hit is the runway box. Any other aircraft or surface goes to the
			// superclass.
			if (aircraft.getController()!=null && aircraft.getController().getHost()==this
					&& hitPair!=null && (hitPair.firstNormal ==runwayBox || hitPair.secondNormal == runwayBox)
					)
				// Aircraft of this airbase touching its own runway: ignore the collision
				return;
		}
		super.onCollision(target, hitPair);
	}

	@Override public void activate( boolean playerCertified )
	{
		super.activate(playerCertified);
		if (resources==null)
		{
			resources = airbaseController.getResources();
		}
		else
		{
			resources.activate(playerCertified);
			airbaseController.setResources(resources);
		}
		// Limits are applied after resources so the controller has both set once activation ends.
		airbaseController.setLimits(minDefense, minOffense);
	}

	@Override
	public void onProximity( Entity target, float distance)
	{
		super.onProximity(target, distance);
		// Every aircraft in proximity is passed to the controller to decide on engagement.
		if (target instanceof EntityAircraft) airbaseController.tryEngage((EntityAircraft) target);
	}
}
