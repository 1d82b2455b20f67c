/*
 * Flies the aircraft to a point held in the action itself, since the action is a Vector3 whose
 * coordinates are the destination. A boosted arrive steering behaviour works only between onEnter
 * and onExit. Each update moves to the next queued action once the aircraft is within 20 units.
 */
package nl.veltabex.pacf.entities.classes.aircraft;

import nl.veltabex.core.steering.ArriveAtBehavior;
import nl.veltabex.types.Vector3;

/**
 * Navigate the aircraft to the given target position.
 */
public class AircraftActionNavigate extends AircraftAction
{
	private final ArriveAtBehavior	steering;


	public AircraftActionNavigate( EntityAircraft aircraft, Vector3 target, float radius )
	{
		super( aircraft );

		steering = new ArriveAtBehavior( aircraft );
		steering.setBoosted( true );
		// With a null target the coordinates are left as they are, and a subclass fills them in
		// later, as Protect does in onEnter.
		if ( target != null ) {
			copyFrom( target );
		}
		steering.arriveAt( this, radius );
	}

	@Override
	public void update() {
		super.update();
		if ( reachedTarget() ) {
			entity.actions.next();
		}
	}

	protected boolean reachedTarget() {
		Vector3 aircraftPos = aircraft.getPosition();
		// Uses a fixed 20 unit check, separate from the arrival radius given to the steering.
		return aircraftPos.isNear( this, 20.0f );
	}

	@Override
	public String toString() {
		return "NAVI z=" + z;
	}

	@Override
	public void onEnter() {
		super.onEnter();
		steering.setEnabled( true );
	}

	@Override
	public void onExit() {
		super.onExit();
		steering.setEnabled( false );
	}
}
