/*
 * Arranges a fleet in a single column: the first ship becomes the leader, and each following ship
 * is placed separationRadius + 10 further back along -y.
 */
package nl.veltabex.pacf.entities.classes.ship;

import java.util.ArrayList;

public class FleetFormation
{
	protected final EntityGroupFleet fleet;

	protected FleetFormation(EntityGroupFleet fleet)
	{
		this.fleet = fleet;
	}

	protected void arrange()
	{
		ArrayList<EntityShip> ships = fleet.getShips();
		// Needs at least one ship, because get(0) on an empty ArrayList throws.
		fleet.setLeader(ships.get(0));

		int row = 0;
		for (EntityShip ship : ships)
		{
			ship.getOffset().set(0, (row++) * -(EntityShip.separationRadius + 10), 0);
		}
	}
}
