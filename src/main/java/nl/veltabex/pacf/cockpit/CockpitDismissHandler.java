package nl.veltabex.pacf.cockpit;

import nl.veltabex.gfx.android.core.menu.ClickListener;

/**
 * Click handler that switches the cockpit screen between its view modes.
 */
class CockpitDismissHandler extends ClickListener
{
	final CockpitScreen screen;

	CockpitDismissHandler(CockpitScreen cockpitScreen) {
		this.screen=cockpitScreen;
	}

	@Override
	public void onClick ()
	{
		screen.toggleViewMode();
	}
}
