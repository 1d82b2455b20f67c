/*
 * Accepts enabled, living ships that are not friendly, and supplies the target selection header
 * string.
 */
package nl.veltabex.pacf.selection;

import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.pacf.entities.classes.ship.EntityShip;
import nl.veltabex.pacf.resource.Resources2;

public class HostileShipFilter implements SelectionFilter {		
	@Override
	public int getHeader() {
		return Resources2.Strings.header_select_target;
	}
	
	@Override
	public boolean accepts(EntityVisual e) { 
		return e.isEnabled() && e.isAlive() && !e.isFriendly() && e instanceof EntityShip; 
	}
}
