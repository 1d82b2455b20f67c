/*
 * Accepts any enabled, living ship of either side, and supplies the patrol-center selection header
 * string.
 */
package nl.veltabex.pacf.selection;

import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.pacf.entities.classes.ship.EntityShip;
import nl.veltabex.pacf.resource.Resources2;

public class PatrolShipFilter implements SelectionFilter {
	@Override
	public boolean accepts(EntityVisual e) { 
		return e.isEnabled() && e.isAlive() && e instanceof EntityShip; 
	}

	@Override
	public int getHeader() {
		return Resources2.Strings.header_select_patrolcenter;
	}
}
