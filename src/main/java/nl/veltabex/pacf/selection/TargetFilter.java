/*
 * Accepts living, active friendly aircraft whose model has retractable set, and supplies the
 * target selection header string.
 */
package nl.veltabex.pacf.selection;

import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.pacf.entities.classes.aircraft.EntityAircraft;
import nl.veltabex.pacf.resource.Resources2;

public class TargetFilter implements SelectionFilter {
	
	@Override
	public int getHeader() {
		return Resources2.Strings.header_select_target;
	}
	
	@Override
	public boolean accepts(EntityVisual e) { 
		// The instanceof test runs first, so the cast on the next line cannot throw.
		return e instanceof EntityAircraft && e.isFriendly() && e.isAlive() 
				&& e.isActive() && ((EntityAircraft) e).getModel().retractable; 
	}
}
