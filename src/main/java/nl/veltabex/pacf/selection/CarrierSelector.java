/*
 * A VisualSelector over carriers that can also add up the aircraft counts reported by the
 * controller of each selected carrier.
 */
package nl.veltabex.pacf.selection;

import app.base.World;
import java.util.ArrayList;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.pacf.entities.classes.EntityCarrier;

public class CarrierSelector extends VisualSelector {

	public CarrierSelector(World world, SelectionFilter filter) {
		super(world, filter);
	}
	
	public int getTotalCapacity() {
		final ArrayList<EntityVisual> visuals = getVisuals();
		int totalCap = 0;
		int size = visuals.size();
		// The cast depends on the filter letting only EntityCarrier through, and an empty list
		// gives 0.
		for(int v=0;v<size;v++) totalCap += ((EntityCarrier)(visuals.get(v))).getController().getAircraftCount(); 		
		return totalCap;
	}
}
