package nl.veltabex.pacf.control;

import nl.veltabex.gfx.android.core.input.ButtonAction;

/**
 * Back also launches the mission.
 */
class BackAction extends ButtonAction
{
	final LaunchFlight launchFlight;
	BackAction(LaunchFlight launchFlight)
	{
		this.launchFlight = launchFlight;
	}

	@Override
	public void onClick()
	{
		this.launchFlight.launchMission();
	}
}
