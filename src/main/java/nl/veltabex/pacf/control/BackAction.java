/*
 * Menu action that launches the mission through its LaunchFlight when entered.
 */
package nl.veltabex.pacf.control;

import nl.veltabex.gfx.android.core.menu.MenuAction;

class BackAction extends MenuAction
{
	final LaunchFlight launchFlight;
	BackAction(LaunchFlight launchFlight)
	{
		this.launchFlight = launchFlight;
	}

	@Override
	public void onEnter()
	{
		this.launchFlight.launchMission();
	}
}
