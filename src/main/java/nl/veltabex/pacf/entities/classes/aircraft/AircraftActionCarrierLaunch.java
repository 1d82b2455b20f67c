/*
 * Holds a carrier-launched aircraft on its launch run until it has climbed a few units clear of
 * the carrier's lowest bound, then moves the aircraft's action queue on. While it runs, fights are
 * held off and the action cannot be interrupted. On exit the aircraft leaves its group, goes back
 * to normal acceleration, raises flaps and turns weapons and steering back on for combat. If the
 * carrier's owner leaves the scene, the aircraft is removed.
 */
package nl.veltabex.pacf.entities.classes.aircraft;

import app.log.Log2;
import nl.veltabex.pacf.air.AirWingController;

/** 
 * Carrier controlled aircraft will take off until a minimum altitude is gained.
 */
public class AircraftActionCarrierLaunch extends AircraftAction 
{
	float elapsed;

	final EntityAircraft aircraft;
	private final AirWingController carrier;

	public AircraftActionCarrierLaunch(EntityAircraft aircraft, AirWingController carrier) 
	{
		super( aircraft );
		this.aircraft = aircraft;
		this.carrier = carrier;
		// Cleared here and not restored by this class, so the aircraft holds off fights for the
		// whole launch.
		engageEnemies = false;
	}

	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	public boolean isInterruptible() {
		return false;
	}

	@Override
	public void update() 
	{
		super.update();

		// ensure the carrier is still in the scene
		if ( !this.carrier.getOwner().isInScene() ) {
			aircraft.remove();
			return ;
		}

		// Takeoff counts as done once the aircraft's z minus its scale exceeds this. For example,
		// minZ 5 gives a threshold of 8, so an aircraft of scale 2 must pass z 10.
		float minAltitude = carrier.getSceneNode().getBounds().getMinZ() + 3f;
		Log2.setTracing( aircraft.getNode().isVisible() );

		// wait until above the carrier deck
		if( aircraft.getNodePosition().z - aircraft.getScale() > minAltitude ) {
			aircraft.actions.next();
		}
	}

	@Override
	public void onEnter() {
		// Faster rate during launch; onExit drops it back to 9.
		aircraft.motion.setRate( 14f );
		if( !aircraft.isPlayer() ) {
			aircraft.motion.setTarget( aircraft.getCruiseSpeed() );
		}
	}

	@Override
	public void onExit() {
		super.onExit();
		aircraft.detachFromGroup();
		aircraft.motion.setRate( 9f );
		// Player aircraft keep gear control, as in onEnter where only AI aircraft get a cruise
		// speed target.
		if( !aircraft.isPlayer() ) {
			aircraft.setGearDown( false );
		}
		aircraft.setFlaps(0);
		aircraft.getWeapons().setEnabled( true );
		aircraft.getSteering().setEnabled( true );
		aircraft.flightState = EntityAircraft.AircraftState.COMBAT;
	}

	@Override
	public String toString() {
		return "LAUN";
	}
}
