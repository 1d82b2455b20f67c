/*
 * Menu action that resets the weapons held by the owning CockpitScreen when entered.
 */
package nl.veltabex.pacf.cockpit;

import nl.veltabex.gfx.android.core.menu.MenuAction;

class CockpitResetHandler extends MenuAction
{
	final CockpitScreen screen;

	CockpitResetHandler(CockpitScreen cockpitScreen) {
		this.screen=cockpitScreen;
	}

	@Override
	public void onEnter ()
	{
		screen.weapons.reset();
	}
}
