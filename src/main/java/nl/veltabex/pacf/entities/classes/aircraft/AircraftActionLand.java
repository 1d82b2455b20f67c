package nl.veltabex.pacf.entities.classes.aircraft;

import app.camera.DogfightCamera;
import nl.veltabex.core.entity.EntityActionRemove;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.core.steering.ArriveAtBehavior;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.air.AirWingController;
import nl.veltabex.types.Vector3;

/**
 * Returns the aircraft to its home base, holds while the base is busy, then flies the
 * approach track and lands.
 */
public class AircraftActionLand extends AircraftAction
{
	protected ArriveAtBehavior	landingSteering;
	private final DogfightCamera   landingTask;
	final Vector3				scratch		= new Vector3();

	/**
	 * The action is also the steering point: navigateTo and FINAL_APPROACH write the target into
	 * its own coordinates.
	 */
	LandPhase					phase		= LandPhase.RETURN;
	AirWingController				target		= null;
	boolean						landing		= false;
	
	enum LandPhase
	{
		RETURN,	APPROACH,	FINAL_APPROACH
	}

	public AircraftActionLand( EntityAircraft aircraft )
	{
		super( aircraft );

		landingSteering = new ArriveAtBehavior( aircraft );
		// landingSteering steers toward this object, so each new navigateTo moves the steering
		// target.
		landingSteering.arriveAt( this, 0.75f );

		// task used for final landing approach
		landingTask = new DogfightCamera( aircraft );

		landingTask.setHoldTime( 12f );
		landingTask.setHoldTime( 12f );
	}

	@Override
	public void update()
	{
		super.update();

		// if landed we're done here
		if( aircraft.isOnDeck() ) {
			return ;
		}

		// ensure that we have a valid AirWingController
		AirWingController c = aircraft.getController();
		if( c == null ) {
			// no airfield to land at; egress from mission
			aircraft.actions.add( new AircraftActionEgress( aircraft ) );
			aircraft.actions.add( new EntityActionRemove( aircraft ) );
			aircraft.actions.next();
			return ;
		}

		// A home base that changed, or was never set, restarts the approach from RETURN against
		// the new base.
		if( target != c ) {
			onEnter();
		}

		EntityVisual owner = target.getOwner();
		// When neither node is ready and they are within 75 units, the aircraft is put on the base
		// at once.
		boolean lastTarget =  !entity.isNodeReady() && !owner.isNodeReady() && entity.getPosition().distanceTo( owner.getPosition() ) < 75f;
		if( lastTarget ) {
			aircraft.completeLanding( target );
			return ;
		}

		AirWingController airfield = this.target;

		// within 25 units of the approach point
		boolean atTarget = isNear( aircraft.getNodePosition(), 25f );
		switch( phase ) {
		case RETURN: {
			// fly towards the approach point
			if( !atTarget ) {
				// Ships get a closer, lower approach point than airfields: 175 back and 10 up,
				// against 250 and 35.
				int offset = airfield.isShip() ? 175 : 250;
				int height = airfield.isShip() ? 10 : 35;
				navigateTo( airfield, offset, height, 0 );
				return ;
			}
			setPhase( LandPhase.APPROACH );
			break;
		}

		case APPROACH: {
			// wait for a free slot at the base, hold otherwise
			if( !airfield.tryEngage( aircraft ) ) {
				queueHoldPatterns();
				return ;
			}

			// keep flying towards the approach point
			if( !atTarget ) {
				aircraft.steerTowards( this );
				return ;
			}

			// The slot is given back once the aircraft is at the approach point, before the final
			// approach begins.
			airfield.clearEngagement( aircraft );

			// ensure that our final landing task is queued up
			if( !landingTask.isQueued() ) {
				landingTask.setTarget( aircraft );
				landingTask.configure( 80, 10f, "Landing" );
				entity.world.getCameraController().addCamera( landingTask );
			}
			setPhase( LandPhase.FINAL_APPROACH );
			break;
		}

		default:
		case FINAL_APPROACH: {
			int landingOffset = 80;

			// first get the approach track by transforming with the current host
			Vector3 track = airfield.getHost().pointAt( aircraft.launchOffset );
			Vector3 aircraftPos = aircraft.getPosition();

			// relAngle is where the track point lies relative to the aircraft's heading.
			float relAngle = aircraftPos.angleTo( aircraft.getHeading(), track );

			// distance to the landing point
			float dist = aircraftPos.distanceTo( track );

			// hit runway when we're close to the target
			float runwayDist = airfield.getOwner().getScale();
			boolean onGround = false;
			// The runway is taken as reached within the base owner's scale.
			if( dist < runwayDist ) {
				scratch.copyFrom( aircraftPos );
				scratch.z = 0;
				// transform into the local space of the base
				airfield.getSceneNode().worldToLocal( scratch, scratch );
				// scratch is the deck point under the aircraft, raised to approach height, in
				// world space.
				scratch.z = airfield.getHost().getRange()+aircraft.launchOffset;

				// and back into world space
				airfield.getSceneNode().localToWorld( scratch, scratch );
				onGround = airfield.getHost().isNear( aircraftPos );
			}

			// Only a track point within 90 degrees of the nose counts as ahead.
			boolean aftTurn = relAngle > -90 && relAngle < 90;
			int hdgAngle = aftTurn ? 1 : 0;

			// With the track point behind, beyond 35 units for a ship or 80 for an airfield, the
			// approach starts over.
			if( hdgAngle == 0 && dist > (airfield.isShip() ? 35 : landingOffset) ) {
				aircraft.setFlaps(0);
				onEnter();
				return ;
			}

			// face the target
			set(0, hdgAngle != 0 ? -dist : dist, 0 );
			rotate( 0, 0, airfield.getOwner().getHeading() );
			add( track );

			// default roll follows the heading of the base
			float angle = aircraftPos.angleTo( aircraft.getHeading(), this );
			float rollDist = aircraftPos.distanceTo( this );
			float roll = Vector3.angleDifference( airfield.getOwner().getHeading(), aircraft.getHeading() );

			if( rollDist > 0.5f ) {
				if( rollDist > 20f ) {
					// way off the track; abort when close, else turn halfway
					if( dist < 75 ) {
						aircraft.setFlaps(0);
						onEnter();
						return ;
					}
					roll = angle/2;
				} else {
					// roll towards the track, scaled by distance and offset
					float rollAngle = Math.min( dist/10f, 20 );
					float rollPct =  Math.min( rollDist, 10 )/10f;
					rollAngle = rollAngle * rollPct;

					if( rollAngle > 1 ) {
						angle= ( relAngle+( Math.signum(angle)*rollAngle) ) / 2;
						roll = angle;
					} 
				}
			}

			if( !onGround ) {
				// Aiming 0.45 above the track while airborne makes up for sink during the glide.
				track.z += 0.45f;	// offset a bit to compensate for glide
			}

			// now calculate pitch to descend
			float alt = aircraftPos.pitchTo( track );
			float landingPitch = 3;
			float dv = alt + 1f;
			// On the deck the nose is held 3 degrees down; in the air it follows the pitch to the
			// track plus 1 degree.
			aircraft.setPitch( onGround ? -landingPitch : dv );

			// limit the roll
			if( roll < -45 ) roll = -45;
			if( roll > 45 ) roll = 45;
			aircraft.setRoll( roll );

			if( dist < 50 ) {
				// time to get ready, slow down
				aircraft.motion.setTarget( aircraft.getApproachSpeed() );
			}

			// Under 25 units this follows the approach speed setting, so landing speed and flaps
			// win.
			if( dist < 25 ) {
				// final approach, slow down to landing speed
				aircraft.motion.setTarget( aircraft.getLandingSpeed() );
				aircraft.setFlaps( aircraft.getLandingFlaps() );
			}
			break;
		}
		}
	}

	@Override
	public String toString() {
		return "LAND:"+phase+" "+aircraft.flightState+" st:"+aircraft.getController();
	}

	@Override
	public void onEnter()
	{
		// Entry does not call super.onEnter; it only resets to RETURN.
		setPhase( LandPhase.RETURN );
	}

	@Override
	public void onExit()
	{
		super.onExit();
		if( target != null ) {
			target.clearEngagement( aircraft );
			target = null;
		}

		// A landed aircraft keeps its gear, flaps and disabled steering.
		if( aircraft.flightState != EntityAircraft.AircraftState.LANDED ) {
			aircraft.setGearDown( false);
			aircraft.setFlaps( 0 );
			aircraft.getSteering().setEnabled( true );
		}

		landingSteering.setEnabled( false );

		if( aircraft.flightState != EntityAircraft.AircraftState.LANDED ) {
			setPhase( LandPhase.RETURN );
		}
	}

	@Override
	public boolean isInterruptible() {
		// Once the approach has begun the landing cannot be interrupted.
		return phase == LandPhase.RETURN;
	}

	/**
	 * Puts this point offsetZ behind the base's track point along its heading turned by heading
	 * degrees, then raises it by altitude.
	 */
	public void navigateTo(AirWingController c, float offsetZ, float altitude, float heading )
	{
		set(0, -offsetZ, 0f );
		rotate( 0f, 0f, c.getOwner().getHeading() + heading );
		add( c.getHost().pointAt( aircraft.launchOffset ) );

		// apply target altitude
		z += altitude;
	}

	private void setPhase( LandPhase phase )
	{
		this.phase = phase;

		if ( phase == LandPhase.RETURN ) {
			engageEnemies = true;

			target = aircraft.getController();
			if ( target != null ) {
				navigateTo( target, 175, 10, 0 );
			}
			
			// The RETURN target altitude is fixed at 40, overriding the height navigateTo set.
			z = 40;
			aircraft.setGearDown( false );

			landing = false;
			this.aircraft.getSteering().setEnabled( true );

			landingSteering.setEnabled( true );
			aircraft.flightState = EntityAircraft.AircraftState.RETURNING;

		} else if ( phase == LandPhase.APPROACH ) {
			engageEnemies = false;
			aircraft.motion.setTarget( aircraft.getCruiseSpeed() );

			// to be sure set final approach location
			navigateTo( target, 150, 10, 0 );
			this.aircraft.getSteering().setEnabled( false );

			landingSteering.setEnabled( false );
			aircraft.flightState = EntityAircraft.AircraftState.LANDING;

		} else if ( phase == LandPhase.FINAL_APPROACH ) {
			engageEnemies = false;
			// Approach speed is 35 over the base owner's motion value, so the aircraft can catch a
			// moving carrier.
			aircraft.motion.setTarget( target.getOwner().getMotionValue() + 35f );
			aircraft.setArmed( false );
			aircraft.setGearDown( true );

			this.aircraft.getSteering().setEnabled( false );

			landingSteering.setEnabled( false );
			aircraft.flightState = EntityAircraft.AircraftState.APPROACH;
		}
	}

	private void queueHoldPatterns() 
	{
		AirWingController c = aircraft.getController();
		if( c != null ) {
			EntityAircraft p = aircraft;

			// queue three holding points around the base at a random altitude
			float offset = (float)(Math.random()* (MissionScene.missionStateDisplay.maxAltitude / 6f)) + 15;
			navigateTo( c, 200, offset, 15 );
			// Each insert takes a copy of the point as it stands, so one object is reused for all
			// three; the inserts come in reverse of the order they are flown.
			p.actions.insert( new AircraftActionNavigateHold( p, this, 0.6f ) );
			navigateTo( c, 200, offset, -15 );
			p.actions.insert( new AircraftActionNavigateHold( p, this, 0.6f ) );
			navigateTo( c, 250, offset, 0 );
			p.actions.insert( new AircraftActionNavigateHold( p, this, 0.6f ) );
		}
	}
}
