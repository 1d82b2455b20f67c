/*
 * Menu action that moves the flight data's target aircraft selection back one entry and makes it
 * the screen's current aircraft, passing true.
 */
package nl.veltabex.pacf.cockpit;

import nl.veltabex.gfx.android.core.menu.MenuAction;
import nl.veltabex.pacf.entities.classes.aircraft.EntityAircraft;

class SelectWingmanHandler extends MenuAction
{
	final CockpitScreen screen;

	SelectWingmanHandler(CockpitScreen cockpitScreen) {
		this.screen=cockpitScreen;
	}

	@Override
	public void onEnter ()
	{
		screen.setCurrentAircraft(((EntityAircraft)screen.flightData.getTargetAircraft().selectPrevious()),true);
	}
}
