/*
 * Menu action that shows the shared in-flight menu for the LaunchFlight screen and passes along
 * the LaunchFlight's refresh task.
 */
package nl.veltabex.pacf.control;

import nl.veltabex.gfx.android.core.menu.MenuAction;
import nl.veltabex.pacf.PNFActivity;

class ShowDialogAction extends MenuAction
{
	final LaunchFlight launchFlight;
	ShowDialogAction(LaunchFlight launchFlight)
	{
		this.launchFlight = launchFlight;
	}

	@Override
    public void onEnter()
	{
		PNFActivity.inflightMenu.show(this.launchFlight.getScreen(), this.launchFlight.refreshTask);
	}
}
