/*
 * Menu action that flips the auto-sorties preference in the shared mission state, then updates the
 * LaunchFlight auto button to match.
 */
package nl.veltabex.pacf.control;

import nl.veltabex.gfx.android.core.menu.MenuAction;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.config.GamePreferences;

class ToggleAction extends MenuAction
{
	final LaunchFlight launchFlight;
	ToggleAction(LaunchFlight launchFlight)
	{
		this.launchFlight = launchFlight;
	}

	@Override
	public void onEnter()
	{
		GamePreferences gamePreferences = MissionScene.missionState;
		gamePreferences.setAutoSorties(!gamePreferences.isAutoSorties());
		this.launchFlight.updateAutoButton();
	}
}
