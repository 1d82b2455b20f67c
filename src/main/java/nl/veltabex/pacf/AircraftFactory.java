package nl.veltabex.pacf;

import java.util.ArrayList;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.pacf.entities.classes.aircraft.WeaponSet;
import nl.veltabex.pacf.entities.classes.aircraft.models.AircraftModel;
import nl.veltabex.pacf.resources.AircraftResource;
import nl.veltabex.pacf.resources.ResourceAvailability;

/**
 * Picks the aircraft type a flight is made of, from the types of the source's side.
 */
public class AircraftFactory
{
	/**
	 * The type able to carry every weapon in required, with the fewest other kinds (a bomber
	 * before a fighter for a strike, a land fighter for a field), and with at least count in
	 * stock when resources are given. Without stock, the best fitting type is still returned, so
	 * the loadout's reservation fails. Null when no type of the side fits.
	 */
	public static AircraftModel pickAircraftType(Entity source, WeaponSet required, ResourceAvailability resources, int count)
	{
		// Without resources, the side's full list is read and stock is not checked, because
		// inStock below is always true.
		ArrayList<AircraftResource> entries = (resources != null ? resources : new ResourceAvailability(source.getSide())).getAircraftEntries();
		AircraftModel best = null, bestInStock = null;
		for (int i = 0; i < entries.size(); i++)
		{
			AircraftModel model = entries.get(i).getAircraftModel();
			if (!model.weaponSlots.containsAll(required))
				continue;
			// Strict less-than: among types tied on kinds, the first in the list wins.
			if (best == null || countKinds(model.weaponSlots) < countKinds(best.weaponSlots))
				best = model;
			boolean inStock = resources == null || entries.get(i).getCount() >= count;
			if (inStock && (bestInStock == null || countKinds(model.weaponSlots) < countKinds(bestInStock.weaponSlots)))
				bestInStock = model;
		}
		// Example, for count 2: a type with 2 kinds and 1 in stock, and one with 3 kinds and 4 in
		// stock. The 3-kind type is returned.
		return bestInStock != null ? bestInStock : best;
	}

	/**
	 * Counts kinds, 0 to 5, not how many weapons the set holds.
	 */
	private static int countKinds(WeaponSet set)
	{
		int n = 0;
		if (set.hasBomb()) n++;
		if (set.hasTorpedo()) n++;
		if (set.hasCannon()) n++;
		if (set.hasMine()) n++;
		if (set.hasRocket()) n++;
		return n;
	}
}
