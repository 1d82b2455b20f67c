package nl.veltabex.pacf.cockpit;

import nl.veltabex.gfx.android.core.menu.ClickListener;

/**
 * Reset button on the cockpit screen; each click resets the screen's weapons.
 */
class CockpitResetHandler extends ClickListener
{
	final CockpitScreen screen;

	CockpitResetHandler(CockpitScreen cockpitScreen) {
		this.screen=cockpitScreen;
	}

	@Override
	public void onClick ()
	{
		screen.weapons.reset();
	}
}
