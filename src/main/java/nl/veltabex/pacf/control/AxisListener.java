/*
 * Menu input handler that steps through the friendly carriers: a tap selects the previous carrier
 * and a hold selects the next. Both then point the LaunchFlight camera at the carrier that is now
 * current, set forceRefresh and refresh the target.
 */
package nl.veltabex.pacf.control;

import nl.veltabex.gfx.android.core.menu.InputListenerAdapter;
import nl.veltabex.pacf.selection.SelectionManager;

class AxisListener extends InputListenerAdapter
{
	final LaunchFlight launchFlight;
	final SelectionManager selection;

	AxisListener(LaunchFlight launchFlight, SelectionManager selection)
	{
		this.launchFlight = launchFlight;
		this.selection = selection;
	}

	@Override
    public void onTap()
	{
		// The selector's return value is stored as the carrier visual, while the camera reads
		// getCurrent afterwards.
		this.launchFlight.carrierVisual = this.selection.getFriendlyCarriers().selectPrevious();
		this.launchFlight.updateCamera(this.selection.getFriendlyCarriers().getCurrent(), false);
		this.launchFlight.forceRefresh = true;
		this.launchFlight.refreshTarget();
	}

	@Override
    public void onHold()
	{
		this.launchFlight.carrierVisual = this.selection.getFriendlyCarriers().selectNext();
		this.launchFlight.updateCamera(this.selection.getFriendlyCarriers().getCurrent(), false);
		this.launchFlight.forceRefresh = true;
		this.launchFlight.refreshTarget();
	}
}
