/*
 * Cycles through a waypoint list. Each entry advances the index, wrapping to 0, and inserts a
 * navigate action toward that waypoint; the list must hold at least one waypoint before the first
 * entry.
 */
package nl.veltabex.pacf.entities.classes.ship;

import java.util.ArrayList;

import nl.veltabex.types.Vector3;

public class ShipActionRotateNavigate extends ShipAction
{
	ArrayList<Vector3> waypoints = new ArrayList<Vector3>();
	/**
	 * Starts at -1 so the first entry uses waypoint 0.
	 */
	int waypointIndex = -1;

	public ShipActionRotateNavigate(EntityShip entity) {
		super(entity);
	}

	@Override
	public void onEnter() {
		super.onEnter();

		ShipActionNavigate post = new ShipActionNavigate(ship);
		waypointIndex++;
		if (waypointIndex >= waypoints.size())
			waypointIndex = 0;
		post.copyFrom(waypoints.get(waypointIndex));
		ship.actions.insert(post);
	}

	@Override
	public void update() {
		super.update();
		ship.actions.size();
	}

	public void addWaypoint(Vector3 loc) {
		waypoints.add(loc);
	}

}
