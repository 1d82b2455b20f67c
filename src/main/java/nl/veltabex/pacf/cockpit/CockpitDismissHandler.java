/*
 * Menu action that switches the owning CockpitScreen's view mode through toggleViewMode when
 * entered.
 */
package nl.veltabex.pacf.cockpit;

import nl.veltabex.gfx.android.core.menu.MenuAction;

class CockpitDismissHandler extends MenuAction
{
	final CockpitScreen screen;

	CockpitDismissHandler(CockpitScreen cockpitScreen) {
		this.screen=cockpitScreen;
	}

	@Override
	public void onEnter ()
	{
		screen.toggleViewMode();
	}
}
