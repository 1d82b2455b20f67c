/*
 * Accepts living carriers of one side. With blueTeam true it keeps entities whose isFriendly is
 * true, and with false it keeps those whose isFriendly is false.
 */
package nl.veltabex.pacf.selection;

import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.pacf.entities.classes.EntityCarrier;
import nl.veltabex.pacf.resource.Resources2;

public class CarrierFilter implements SelectionFilter {
	private final boolean blueTeam;

	public CarrierFilter(boolean blueTeam) {
		this.blueTeam = blueTeam; 	
	}
	
	@Override
	public boolean accepts(EntityVisual e) { 
		// Comparing the two booleans with == selects either side in a single test.
		return e.isFriendly() == blueTeam && e.isAlive() && e instanceof EntityCarrier;
	}
	
	@Override
	public int getHeader() {
		return Resources2.Strings.header_select_carrier;
	}
}
