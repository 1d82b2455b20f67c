/*
 * Builds a screened formation. Steerable ships are sorted into merchants, carriers, battleships
 * and escorts. Core ships (merchants first, then battleships and carriers in turn) are placed in
 * two columns, 0 and 40, with rows spaced separation apart going back. Each core ship adds screen
 * slots at its left and right, and the first also adds one in front. Escorts are then dropped into
 * randomly chosen slots. When there are no core ships, the escorts themselves form the columns and
 * no slots are filled. The first unattached placed ship becomes the leader.
 */
package nl.veltabex.pacf.entities.classes.ship;

import java.util.ArrayList;

import app.log.Log2;
import nl.veltabex.pacf.entities.EntityFreighter;
import nl.veltabex.pacf.entities.EntityOilTanker;
import nl.veltabex.pacf.entities.classes.EntityBattleShip;
import nl.veltabex.pacf.entities.classes.EntityCarrier;
import nl.veltabex.types.Vector3;

public class ScreenFormation extends FleetFormation
{
	public ScreenFormation(EntityGroupFleet fleet)
	{
		super(fleet);
	}

	@Override
	public void arrange()
	{
		ArrayList<EntityShip> escorts = new ArrayList<EntityShip>(20);
		ArrayList<EntityShip> mainUnits = new ArrayList<EntityShip>(3);
		ArrayList<EntityShip> airUnits = new ArrayList<EntityShip>(3);
		ArrayList<EntityShip> merchants = new ArrayList<EntityShip>(3);
		for (EntityShip ship : fleet.getShips())
		{
			if (!ship.isSteerable()) continue;
			// A merchant is kept out of the carrier, battleship and escort lists.
			if (ship instanceof EntityOilTanker || ship instanceof EntityFreighter) merchants.add(ship);
			else if (ship instanceof EntityCarrier) airUnits.add(ship);
			else if (ship instanceof EntityBattleShip) mainUnits.add(ship);
			else escorts.add(ship);
		}

		boolean screenOnly = airUnits.size() + mainUnits.size() + merchants.size() == 0;
		// With no core ships, the escorts are the rows; otherwise only core ships take rows and
		// the escorts stay for the slots.
		final int size = screenOnly ? escorts.size() : airUnits.size() + mainUnits.size() + merchants.size();
		if (size == 0) return;

		ArrayList<EntityShip> finalFormation = new ArrayList<EntityShip>(size);
		ArrayList<Vector3>    screens        = new ArrayList<Vector3>();
		// Core ships are spaced 1.75 times wider than a pure escort column.
		final float                 separation     = screenOnly ? EntityShip.separationRadius : EntityShip.separationRadius * 1.75f;
		boolean               battleshipNext = true;
		boolean               leaderSet      = false;

		for (int i = 0; i < size; i++)
		{
			EntityShip   ship   = null;
			// Even indexes go in column 0 and odd ones in column 40, so rows alternate sides.
			int                column = i % 2 == 0 ? 0 : 40;

			if (screenOnly)
			{
				ship = escorts.get(0);
				escorts.remove(0);
			}
			else
			{
				if (merchants.size() > 0)
				{
					ship = merchants.get(0);
					merchants.remove(0);
				}
				else
				{
					// battleshipNext flips after each non-merchant pick, so 2 battleships and 2
					// carriers come out as B, C, B, C; once carriers run out, battleships keep
					// coming.
					if (mainUnits.size() > 0 && (battleshipNext || airUnits.size() == 0))
					{
						ship = mainUnits.get(0);
						mainUnits.remove(0);
					}
					else if (airUnits.size() > 0)
					{
						ship = airUnits.get(0);
						airUnits.remove(0);
					}
					battleshipNext = !battleshipNext;
				}
			}

			Log2.setTracing(ship != null);
			// If every placed ship is attached, the fleet's leader is left unchanged.
			if (!leaderSet && !ship.isAttached())
			{
				fleet.setLeader(ship);
				leaderSet = true;
			}

			finalFormation.add(ship);

			ship.getOffset().set(column, -(i * separation), 0);

			// Only the first row gets a slot ahead of it.
			if (i == 0)
			{
				Vector3 front = new Vector3(ship.getOffset());
				front.y += separation;
				screens.add(front);
			}

			Vector3 left = new Vector3(ship.getOffset());
			left.x -= (EntityShip.separationRadius + ship.getScale());
			left.y += (separation * 0.5f);
			screens.add(left);

			Vector3 right = new Vector3(ship.getOffset());
			right.x += (EntityShip.separationRadius + ship.getScale());
			right.y += (separation * 0.5f);
			screens.add(right);
		}

		if (screenOnly) return;

		int factor = 1;
		// Extra slots go behind the last slot in steps of 35 + separationRadius. For example, 3
		// core ships give 1 + 6 = 7 slots, so 9 escorts add slots at last.y - 1*(35 + r) and
		// last.y - 2*(35 + r).
		Vector3     last   = screens.get(screens.size() - 1);
		while (escorts.size() > screens.size())
		{
			Vector3 copy = new Vector3(last);
			copy.y -= factor * (35 + EntityShip.separationRadius);
			screens.add(copy);
			factor++;
		}

		while (escorts.size() > 0 && screens.size() > 0)
		{
			// Picks a slot at random and removes it, so no two escorts share a slot; unused slots
			// are simply dropped.
			int pos = (int) ((screens.size() - 1) * Math.random());
			Vector3 vec = screens.get(pos);
			screens.remove(pos);
			escorts.get(0).getOffset().copyFrom(vec);
			escorts.remove(0);
		}
	}
}
