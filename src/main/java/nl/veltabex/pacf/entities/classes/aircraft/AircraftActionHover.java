package nl.veltabex.pacf.entities.classes.aircraft;

/**
 * Let the aircraft sit in the sky until interrupted.
 */
public class AircraftActionHover extends AircraftAction 
{
	public AircraftActionHover( EntityAircraft aircraft ) {
		super( aircraft );
	}

	@Override
	public void update() {
		super.update();
	}

	@Override
	protected void onEnter() {
		super.onEnter();
		// Speed zero holds the aircraft in place until another action takes over.
		aircraft.motion.snapTo( 0 );
	}
}
