package nl.veltabex.pacf.cockpit;

import nl.veltabex.gfx.android.core.menu.ClickListener;

/**
 * Click handler that sends the cockpit screen back to the carrier.
 */
class CockpitRefreshHandler extends ClickListener
{
	final CockpitScreen screen;

	CockpitRefreshHandler(CockpitScreen cockpitScreen) {
		this.screen=cockpitScreen;
	}

	@Override
	public void onClick ()
	{
		screen.resetToCarrier();
	}
}
