package nl.veltabex.pacf.entities.classes.aircraft;

import nl.veltabex.pacf.air.AirWingController;
import app.log.Log2;

/**
 * (A) take off from on runway to inital altitude.
 * 
 * 
 */
public class AircraftActionTakeOff extends AircraftAction
{
	float climbRate;
	final EntityAircraft aircraft;
	private final AirWingController launchpad;

	public AircraftActionTakeOff( EntityAircraft f, AirWingController launchpad )
	{
		super( f );
		aircraft = f;
		this.launchpad = launchpad;
		// Take-off must finish before other actions can interrupt it.
		interruptible = false;
	}

	@Override
	public void update()
	{
		super.update();

		// The aircraft climbs in two stages: above ground (runway height minus 40) the speed limit
		// is halved each update and pitch is set to 5; above airborne (runway height minus 10) the
		// action completes.
		float ground = launchpad.getHost().getBounds().getMin().y - 40.0f;
		float airborne = launchpad.getHost().getBounds().getMin().y - 10.0f;

		Log2.setTracing( aircraft.getNode().isVisible() );

		// building speed before take off
		if ( aircraft.getNodePosition().y > ground )
		{
			// This compounds every update while above ground, so the limit keeps shrinking.
			aircraft.setSpeedLimit( aircraft.speedLimit * 0.5f );
			aircraft.setPitch( 5 );
		}
		
		if ( aircraft.getNodePosition().y > airborne )
		{
			aircraft.actions.next();
		}

	}

	@Override
	public void onEnter()
	{
		if ( !aircraft.isOnDeck() )
		{
			aircraft.motion.snapTo( aircraft.getTakeoffSpeed() );
		}
	}

	@Override
	public void onExit()
	{
		super.onExit();
		// On completion the aircraft leaves its group, locks gear, engages the brake, clears the
		// speed limit and enters COMBAT.
		aircraft.detachFromGroup();
		aircraft.motion.setRate( 9 );
		aircraft.setSpeedLimit( 0 );
		aircraft.retractGear( false );
		aircraft.flightState = EntityAircraft.AircraftState.COMBAT;
	}

	@Override
	public boolean isInterruptible()
	{
		return false;
	}

	@Override
	public String toString()
	{
		return "TakeOff";
	}

	@Override
	public boolean isBlocking()
	{
		return true;
	}
}
