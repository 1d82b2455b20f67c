/*
 * Menu action that asks the owning CockpitScreen to reset to the carrier when entered.
 */
package nl.veltabex.pacf.cockpit;

import nl.veltabex.gfx.android.core.menu.MenuAction;

class CockpitRefreshHandler extends MenuAction
{
	final CockpitScreen screen;

	CockpitRefreshHandler(CockpitScreen cockpitScreen) {
		this.screen=cockpitScreen;
	}

	@Override
	public void onEnter ()
	{
		screen.resetToCarrier();
	}
}
