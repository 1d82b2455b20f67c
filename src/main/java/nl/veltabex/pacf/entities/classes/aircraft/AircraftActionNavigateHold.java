package nl.veltabex.pacf.entities.classes.aircraft;

import nl.veltabex.pacf.air.AirWingController;
import nl.veltabex.types.Vector3;

/**
 * Navigate to a holding pattern position while monitoring the home base for a free slot.
 */
public class AircraftActionNavigateHold extends AircraftActionNavigate
{
	public AircraftActionNavigateHold( EntityAircraft aircraft, Vector3 target, float radius )  {
		super( aircraft, target, radius );
	}

	@Override
	public void update() 
	{
		// move on once the holding point is reached, or as soon as the base is free
		if( reachedTarget() ) {
			aircraft.actions.next();
		} else {
			AirWingController rj = aircraft.getController();
			// no such base, or the base has room for us
			if( rj == null || rj.tryEngage( aircraft ) ) {
				aircraft.actions.next();
			}
		}
	}

	@Override
	public boolean isInterruptible() {
		return false;
	}
}
