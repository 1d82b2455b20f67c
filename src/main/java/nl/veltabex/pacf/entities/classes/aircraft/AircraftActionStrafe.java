/*
 * Flies a gun strafing run in three phases. In INGRESS the action's own position is parked behind
 * the target and refreshed on each rearm tick. Reaching it within 20 units switches to STRAFE,
 * where the point tracks the target's predicted position and the gun fires while lined up and in
 * range. Closing to four target radii, or nearly stalling, switches to EGRESS with a point beyond
 * the target, and reaching that point calls finish().
 */
package nl.veltabex.pacf.entities.classes.aircraft;

import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.core.steering.ArriveAtBehavior;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.types.Vector3;
import app.camera.DogfightCamera;
import app.designer.annotations.Hidden;
import app.designer.annotations.Property;
import app.moga.util.Pacer;

import org.simpleframework.xml.Element;

/**
 * Strafe attack behaviour.
 * 
 * 
 */
public class AircraftActionStrafe extends AircraftAction
{
	private enum Phase
	{
		INGRESS, STRAFE, EGRESS
	};

	private float				ingressRange;
	private float				targetRadius;
	public final static int		MAX_SPEED	= 400;
	/**
	 * Phase changes fall through inside one update: a switch to STRAFE or EGRESS is acted on in
	 * the same call.
	 */
	private Phase				phase		= Phase.INGRESS;
	private int					strafeDistance;
	public final DogfightCamera	gun;
	@Hidden
	@Property( name = "Target", description = "Target to attack" )
	@Element( name = "target", required = false )
	public EntityVisual			target;
	private final Pacer			rearmTimer;
	private float				elevationError;

	protected ArriveAtBehavior	steering;

	/**
	 * Constructor.
	 * 
	 * @param fighter
	 * @param target
	 */
	public AircraftActionStrafe( EntityFighter fighter, EntityVisual target )
	{
		super( fighter );
		strafeDistance = 200;
		this.target = target;
		rearmTimer = new Pacer( fighter.world, 1000 );
		gun = new DogfightCamera( aircraft );
		gun.setMinDistance( 12.0f );

		steering = new ArriveAtBehavior( fighter );

	}

	/**
	 * Sets up the ingress vector towards the target and the ingress altitude.
	 */
	private void updateIngress()
	{
		Vector3 targetPos = target.getPosition();
		float hdg = entity.getPosition().headingTo( targetPos );
		
		// The offset runs along the heading to the target: strafeDistance behind it during
		// INGRESS, 350 units past it in any other phase.
		setOffset( 0, phase == Phase.INGRESS ? (-strafeDistance) : 350, 0 );
		setRotation( 0, 0, hdg );
		aimAt( targetPos );
		// Approach height is ingressRange plus 15, capped at the mission target altitude minus 10.
		// For example, an ingressRange of 20 gives 35, but a target altitude of 40 caps it at 30.
		z = ingressRange + 15.0f;
		float masa = MissionScene.missionStateDisplay.targetAltitude - 10.0f;
		if ( z > masa )
		{
			z = masa;
		}

	}

	@Override
	public void update()
	{
		super.update();

		if ( !target.isAlive() )
		{
			entity.actions.next();
			return;
		}

		Vector3 origin = aircraft.getPosition();
		if ( phase == Phase.INGRESS )
		{
			if ( rearmTimer.tick() )
			{
				updateIngress();
			}

			// are we within range of the target?
			if ( !origin.isWithin( this, 20 ) )
			{
				return;
			}

			// initiate STRAFE phase
			phase = Phase.STRAFE;
			steering.setEnabled( false );

			if ( target instanceof EntityVisual )
			{
				EntityVisual vt = (EntityVisual) target;
				gun.setTarget( vt );
				gun.configure( 30, 6.0f, "strafing" );
				entity.world.getCameraController().addCamera( gun );
			}

		}

		// STRAFE, are we aiming at the target?
		if ( phase == Phase.STRAFE )
		{

			// steer towards predicted position.
			Vector3 targetPos = target.getPosition();
			float dist = targetPos.distanceXY( aircraft.getPosition() );

			// The lead uses the XY distance and getStrafeSpeed(), so subclasses that change that
			// speed change how far ahead the aim point sits.
			copyFrom( target.predictPosition( dist, getStrafeSpeed(), 0f ) );

			dist = origin.distanceXY( targetPos );
			float exit = targetRadius * 4;

			// are we within range?
			float elevation = Math.abs( origin.headingTo( this ) - aircraft.getHeading() );
			boolean pointing = Math.abs( origin.angleTo( aircraft.getHeading(), this ) ) < 3.0f && elevation < 3.0f;
			elevationError = elevation;
			boolean onTarget = pointing && dist < strafeDistance;
			aircraft.attackTarget = target;
			if ( onTarget )
			{
				fire();
			}

			// The exit is at four target radii: a radius of 10 ends the run inside 40 units. A
			// speed below 2 also ends it.
			if ( dist < exit || aircraft.getSpeed() < 2 )
			{
				phase = Phase.EGRESS;
				steering.setEnabled( true );
				updateIngress();
				z = ingressRange + targetRadius * 2;
			}
		}
		// moderate exit
		if ( phase == Phase.EGRESS )
		{
			// are we within range of the target?
			if ( !origin.isWithin( this, 20 ) )
			{
				return;
			}
			finish();
		}
	}

	protected void fire()
	{
		aircraft.burstRounds = 5;
	}

	protected void finish()
	{
		entity.actions.next();
	}

	@Override
	public String toString()
	{
		return "STRAFE=" + phase + ">" + ( target == null ? "*null*" : target.name ) + " elv=" + Float.toString( elevationError );
	}

	protected float getStrafeSpeed()
	{
		return MissionScene.missionStateDisplay.cruiseSpeed;
	}

	@Override
	protected void onEnter()
	{
		super.onEnter();
		phase = Phase.INGRESS;
		steering.setEnabled( true );
		steering.arriveAt( this, 0.75f );
		steering.setEnabled( true );
		updateIngress();

		// updateIngress above runs before these values are recomputed, so its first z uses the
		// ingressRange from before this entry until the rearm timer refreshes it.
		targetRadius = target.getNode().getBounds().radius;
		// get approach altitude
		ingressRange = world.heightAt( target.getPosition() ) + targetRadius * 0.5f;
		// Both values are floored at 4, but ingressRange is computed from the radius before that
		// floor. For example, a radius of 2 at ground height 0 gives 1, which is then raised to 4.
		if ( ingressRange < 4 ) ingressRange = 4;
		if ( targetRadius < 4 ) targetRadius = 4;
		aircraft.motion.setTarget( aircraft.getMaxSpeed() );
	}

	/**
	 * @param strafeDistance
	 *            the strafeDistance to set
	 */
	protected void setStrafeDistance( int strafeDistance )
	{
		this.strafeDistance = strafeDistance;
	}

	@Override
	protected void onExit()
	{
		super.onExit();
		steering.setEnabled( false );
	}

}
