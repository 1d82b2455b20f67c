/*
 * Menu action that advances the flight data's target aircraft selection to the next entry and
 * makes it the screen's current aircraft, passing true.
 */
package nl.veltabex.pacf.cockpit;

import nl.veltabex.gfx.android.core.menu.MenuAction;
import nl.veltabex.pacf.entities.classes.aircraft.EntityAircraft;

class SelectAircraftHandler extends MenuAction
{
	final CockpitScreen screen;

	SelectAircraftHandler(CockpitScreen cockpitScreen) {
		this.screen=cockpitScreen;
	}

	@Override
	public void onEnter ()
	{
		screen.setCurrentAircraft(((EntityAircraft)screen.flightData.getTargetAircraft().selectNext()),true);
	}
}
