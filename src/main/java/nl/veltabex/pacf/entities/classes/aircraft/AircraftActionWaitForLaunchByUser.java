/*
 * Blocks the action list, without allowing interruption, until the aircraft reports it is ready to
 * launch; if the launchpad owner is dead, it cancels the launch instead.
 */
package nl.veltabex.pacf.entities.classes.aircraft;

import nl.veltabex.pacf.air.AirWingController;

/**
 * Waits for user for user to launch, blocks until user has launched.
 * 
 * 
 */
public class AircraftActionWaitForLaunchByUser extends AircraftAction
{
	private final AirWingController launchpad;

	public AircraftActionWaitForLaunchByUser( EntityAircraft f, AirWingController launchpad )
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

		// check if aircraft is on ground. 
		if ( !aircraft.isOnDeck() && !aircraft.isLaunching() ) return;

		// Readiness is checked only while the aircraft is on deck or launching. The motion target
		// is read, set to zero, and the value read is then passed to snapTo before the list
		// advances.
		if ( aircraft.isLaunchReady() )
		{
			float target = aircraft.motion.getTarget();
			aircraft.motion.setTarget( 0.0f );
			aircraft.motion.snapTo( target );

			aircraft.actions.next();
		}
	}

	@Override
	public void onExit()
	{
		super.onExit();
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
