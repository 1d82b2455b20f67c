package nl.veltabex.pacf.control;

import nl.veltabex.gfx.android.core.input.ButtonAction;

/**
 * Click launches the mission.
 */
class ReturnAction extends ButtonAction
{
	final LaunchFlight launchFlight;
	ReturnAction(LaunchFlight launchFlight)
	{
		this.launchFlight = launchFlight;
	}

	@Override
    public void onClick()
	{
		this.launchFlight.launchMission();
	}
}
