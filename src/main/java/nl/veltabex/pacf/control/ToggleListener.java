/*
 * Menu input handler for the visuals of the selector returned by LaunchFlight.advanceMission: a
 * tap selects the next visual and a hold the previous. Each stores the choice as the target
 * visual, clears forceRefresh and points the camera at the selector's current visual.
 */
package nl.veltabex.pacf.control;

import nl.veltabex.gfx.android.core.menu.InputListenerAdapter;
import nl.veltabex.pacf.selection.VisualSelector;

/**
 * Cycles through the selector's visuals.
 */
class ToggleListener extends InputListenerAdapter
{
    final LaunchFlight launchFlight;
	ToggleListener(LaunchFlight launchFlight)
	{
		this.launchFlight = launchFlight;
	}

	@Override
	public void onTap()
	{
		// advanceMission is called on every tap and hold, before the selector moves.
		VisualSelector selector = this.launchFlight.advanceMission();

		this.launchFlight.targetVisual = selector.selectNext();
		this.launchFlight.forceRefresh = false;
		this.launchFlight.updateCamera(selector.getCurrent(), false);
    }

	@Override
	public void onHold()
	{
		VisualSelector selector = this.launchFlight.advanceMission();

		this.launchFlight.targetVisual = selector.selectPrevious();
		this.launchFlight.forceRefresh = false;
		this.launchFlight.updateCamera(selector.getCurrent(), false);
    }
}
