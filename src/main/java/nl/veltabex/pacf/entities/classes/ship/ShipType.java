/*
 * Classifies a list of ships into one fleet type by counting destroyers, battleships, carriers and
 * merchants, and maps a pair of fleet types to an engagement range. The two are used together:
 * classifyFleet is applied to each fleet, then engagementRange turns the pair into a distance.
 */
package nl.veltabex.pacf.entities.classes.ship;

import java.util.ArrayList;

import nl.veltabex.pacf.entities.EntityDestroyer;
import nl.veltabex.pacf.entities.EntityFreighter;
import nl.veltabex.pacf.entities.EntityOilTanker;
import nl.veltabex.pacf.entities.classes.EntityBattleShip;
import nl.veltabex.pacf.entities.classes.EntityCarrier;

public enum ShipType
{
	// Type classification
	DESTROYER, BATTLESHIP, CARRIER, FORCE, MERCHANT;

	public static ArrayList<EntityShip> filterShipsByClass(ArrayList<EntityShip> ships, Class<? extends EntityShip> clazz)
	{
		ArrayList<EntityShip> filtered = new ArrayList<EntityShip>();
		for (int i = 0; i < ships.size(); i++)
		{
			EntityShip ship = ships.get(i);
			// isAssignableFrom also matches subclasses, so a subclass of the given type is counted
			// too.
			if (clazz.isAssignableFrom(ship.getClass())) filtered.add(ship);
		}
		return filtered;
	}

	public static ShipType classifyFleet(ArrayList<EntityShip> ships)
	{
		int destroyerCount = filterShipsByClass(ships, EntityDestroyer.class).size();
		int battleShipCount = filterShipsByClass(ships, EntityBattleShip.class).size();
		int carrierCount = filterShipsByClass(ships, EntityCarrier.class).size();
		int merchantCount = filterShipsByClass(ships, EntityFreighter.class).size() +
				filterShipsByClass(ships, EntityOilTanker.class).size();

		// Order matters: carriers without battleships give CARRIER, battleships without carriers
		// give BATTLESHIP, and both give FORCE. Only then do destroyers without merchants give
		// DESTROYER. Anything else, including an empty list, is MERCHANT; for example, 2
		// destroyers and 1 freighter give MERCHANT.
		if (battleShipCount == 0 && carrierCount != 0) return CARRIER;
		else if (carrierCount == 0 && battleShipCount != 0) return BATTLESHIP;
		else if (carrierCount != 0 && battleShipCount != 0) return FORCE;
		else if (merchantCount == 0 && destroyerCount != 0) return DESTROYER;
		else return MERCHANT;
	}

	/**
	 * Gets the engagement range between 2 fleet-types
	 */
	public static float engagementRange(ShipType own, ShipType target)
	{
		// A null type throws instead of returning a range.
		if (own == null) throw new RuntimeException("FC:GTR:TRNLL");
		if (target == null) throw new RuntimeException("FC:GTR:TGNLL");

		// Every own type has a case and both inner switches cover all five targets, so this 1000
		// is never returned with the current constants. The table is: FORCE/CARRIER 1400;
		// BATTLESHIP 900 or 1200; MERCHANT 900; DESTROYER 800 or 900.
		float value = 1000.0f;
		switch (own)
		{
			case FORCE:
			case CARRIER:
				value = 1400.0f;
				break;

			case BATTLESHIP:
			{
				switch (target)
				{
					case DESTROYER:
					case MERCHANT:
						value = 900.0f;
						break;

					case BATTLESHIP:
					case CARRIER:
					case FORCE:
						value = 1200.0f;
						break;
				}
			}
			// This break ends the outer BATTLESHIP case after the inner switch sets value.
			break;

			case MERCHANT:
				value = 900.0f;
				break;

			case DESTROYER:
			{
				switch (target)
				{
					case DESTROYER:
					case MERCHANT:
						value = 800;
						break;

					case BATTLESHIP:
					case CARRIER:
					case FORCE:
						value = 900.0f;
						break;
				}
			}
			break;

		}

		return value;
	}
}
