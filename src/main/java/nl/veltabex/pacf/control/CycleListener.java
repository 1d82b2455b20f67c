/*
 * Menu input handler that cycles the LaunchFlight mission option, passing true on tap and false on
 * hold. After each change it refreshes the target and resets the offset to 0.
 */
package nl.veltabex.pacf.control;

import nl.veltabex.gfx.android.core.menu.InputListenerAdapter;

class CycleListener extends InputListenerAdapter
{
	final LaunchFlight launchFlight;
	CycleListener(LaunchFlight launchFlight)
	{
		this.launchFlight = launchFlight;
	}

	@Override
	public void onTap()
	{
		// The cast relies on missionCycle holding MissionOption values.
		this.launchFlight.currentMission = (LaunchFlight.MissionOption)this.launchFlight.missionCycle.cycle(this.launchFlight.currentMission, true);
		this.launchFlight.refreshTarget();
		this.launchFlight.applyOffset(0);
	}

	@Override
	public void onHold()
	{
		this.launchFlight.currentMission = (LaunchFlight.MissionOption)this.launchFlight.missionCycle.cycle(this.launchFlight.currentMission, false);
		this.launchFlight.refreshTarget();
		this.launchFlight.applyOffset(0);
    }
}
