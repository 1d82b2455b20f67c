package nl.veltabex.pacf.control;

import nl.veltabex.gfx.android.core.menu.InputListenerAdapter;
import nl.veltabex.pacf.selection.SelectionModel;

/**
 * Tap selects the previous carrier and hold the next one, then refocuses the camera and forces a
 * target refresh.
 */
class AxisListener extends InputListenerAdapter
{
	final LaunchFlight launchFlight;
	final SelectionModel selection;

	AxisListener(LaunchFlight launchFlight, SelectionModel selection)
	{
		this.launchFlight = launchFlight;
		this.selection = selection;
	}

	@Override
    public void onTap()
	{
		this.launchFlight.carrierVisual = this.selection.getSelector().selectPrevious();
		this.launchFlight.updateCamera(this.selection.getSelector().getCurrent(), false);
		// forceRefresh is set before refreshTarget so the refresh is not skipped.
		this.launchFlight.forceRefresh = true;
		this.launchFlight.refreshTarget();
	}

	@Override
    public void onHold()
	{
		this.launchFlight.carrierVisual = this.selection.getSelector().selectNext();
		this.launchFlight.updateCamera(this.selection.getSelector().getCurrent(), false);
		this.launchFlight.forceRefresh = true;
		this.launchFlight.refreshTarget();
	}
}
