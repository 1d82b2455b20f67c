/*
 * Blocks the aircraft's action list, without allowing interruption, until its flight state leaves
 * ELEVATOR, then advances to the next action. If the launchpad's owner is no longer alive, it
 * cancels the launch instead.
 */
package nl.veltabex.pacf.entities.classes.aircraft;

import nl.veltabex.pacf.air.AirWingController;

/**
 * Wait for elevator to bring a aircraft to the flight deck and moving away.
 * 
 * 
 */
public class AircraftActionWaitForElevator extends AircraftAction
{
	private final AirWingController launchpad;

	public AircraftActionWaitForElevator( EntityAircraft f, AirWingController launchpad )
	{
		super( f );
		this.launchpad = launchpad;
		interruptible = false;
	}

	@Override
	public void update()
	{
		super.update();
		if ( !launchpad.getOwner().isAlive() )
		{
			aircraft.cancelLaunch();
			return;
		}

		if ( aircraft.flightState != EntityAircraft.AircraftState.ELEVATOR )
		{
			aircraft.actions.next();
		}
	}

	@Override
	public void onEnter()
	{
		super.onEnter();

	}

	@Override
	public boolean isInterruptible()
	{
		return false;
	}

	@Override
	public boolean isBlocking()
	{
		return true;
	}
}
