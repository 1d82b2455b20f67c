/*
 * Picks an opposing fleet for its own fleet to chase and turns it into a steering point.
 * getPursuitPoint calls findNearestFleet again when the cached target or either leader is missing,
 * when the target's side is -1, or when the retarget timer has gone below zero. After a retarget
 * it caches a tracking range from ShipType.engagementRange, using the classification of both
 * fleets. The returned point sits in a reused field and is overwritten by the next call. accept
 * draws a line between the two leaders for a map visitor.
 */
package nl.veltabex.pacf.entities.classes.ship;

import java.util.ArrayList;

import app.designer.traversal.MapVisitable;
import app.designer.traversal.MapVisitor;
import nl.veltabex.core.entity.EntityGroup;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.designer.core.MapModel;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.types.Vector3;

/**
 * Tracks the nearest enemy fleet and computes a pursuit point for its own fleet.
 */
public class FleetFollower implements MapVisitable
{
	private final EntityGroupFleet ownFleet;
	private       EntityGroupFleet fleet;

	/**
	 * Drops by the world time step on each getPursuitPoint call and is set to 120 on each
	 * retarget, so a negative value forces a new search.
	 */
	private float retargetTimer;
	/**
	 * Recomputed only on a retarget, so a change in either fleet's makeup takes effect only then.
	 */
	private float         trackingRange;

	/**
	 * Serves as scratch space and also as the returned point, so a caller that keeps the result
	 * must copy it before calling again.
	 */
	private final Vector3 vector = new Vector3();
	private final Vector3 temp   = new Vector3();

	public FleetFollower(EntityGroupFleet fleet)
	{
		this.ownFleet = fleet;
	}

	private float computeTrackingRange()
	{
		return ShipType.engagementRange(getOwnFleetType(), getTargetFleetType());
	}

	private EntityGroupFleet findNearestFleet()
	{
		int ourSide = ownFleet.getSide();
		int tgtSide = MissionScene.missionState.getOpponentIndex();
		// No search when its own side is -1, when it is already the opponent side, or when its own
		// fleet has no leader whose position is read below.
		if ((ourSide == -1) || (ourSide == tgtSide) || ownFleet.getLeader() == null) return null;

		ArrayList<?> groups  = ownFleet.getWorld().groups;
		ArrayList<EntityGroupFleet> fleets = new ArrayList<EntityGroupFleet>();
		int nearestIndex = -1;
		float shortest = Float.MAX_VALUE;

		final Vector3 position = ownFleet.getLeader().getPosition();

		for (int i = 0; i < groups.size(); i++)
		{
			EntityGroup group = (EntityGroup) groups.get(i);
			if (!(group instanceof EntityGroupFleet)) continue;
			// Only fleets on the mission's opponent side are candidates.
			if (group.getSide() != tgtSide) continue;

			EntityGroupFleet    candidate    = (EntityGroupFleet) group;
			EntityVisual leader = candidate.getLeader();
			int            size = candidate.content.size();
			// Admits a fleet only when it has ships and a leader, whose position the next line
			// reads.
			if (size > 0 && leader != null)
			{
				fleets.add(candidate);

				float distance = position.distanceTo(candidate.getLeader().getPosition());
				// The nearestIndex == -1 test lets the first admitted fleet win even when its
				// distance is not below Float.MAX_VALUE.
				if (distance < shortest || nearestIndex == -1)
				{
					nearestIndex = fleets.size() - 1;
					shortest = distance;
				}
			}
		}

		// fleets is empty exactly when nearestIndex is still -1, so both checks mean there is no
		// candidate.
		if (fleets.isEmpty() || nearestIndex == -1) return null;
		return fleets.get(nearestIndex);
	}

	private ShipType getTargetFleetType()
	{
		return ShipType.classifyFleet(fleet.getShips());
	}

	private ShipType getOwnFleetType()
	{
		return ShipType.classifyFleet(ownFleet.getShips());
	}

	public Vector3 getPursuitPoint()
	{
		if (ownFleet.getLeader() == null ||
				fleet == null || fleet.getLeader() == null || fleet.getSide() == -1 || retargetTimer < 0)
		{
			fleet = findNearestFleet();
			if (fleet == null) return null;
			// fleet is non-null at this point, so classifying the target fleet has a list to read.
			trackingRange = computeTrackingRange();
			retargetTimer = 120;
		}

		EntityVisual leader = fleet.getLeader();
		retargetTimer -= ownFleet.getWorld().timeStep;

		// Point at tracking range from the target leader, on the line towards our leader
		final Vector3 position = ownFleet.getLeader().getPosition();
		vector.copyFrom(position);
		final Vector3 v2 = leader.getPosition();
		vector.subtract(v2);
		vector.normalize();
		vector.scale(trackingRange);
		// vector becomes target + unit(own - target) * trackingRange; for example, with the target
		// at (0,0), our leader at (3000,0) and a range of 1000, this gives (1000,0).
		vector.add(v2);

		float euclid = position.distanceTo(vector);
		float cappedDistance;
		// The distance is capped at 100, so leaderWeight runs from 0 when far away to 1 at the point.
		if (euclid > 100.0f) cappedDistance = 100.0f;
		else cappedDistance = euclid;
		float pointHeading = position.headingTo(vector);
		float leaderHeading = leader.getHeading();
		// For example, a point 40 away gives a weight of 1 - 40/100 = 0.6.
		float leaderWeight = 1.0f - ((cappedDistance / 100.0f));

		// Result
		vector.set(0.0f, 1.0f, 0.0f);
		vector.rotate(0.0f, 0.0f, pointHeading);
		vector.scale(1.0f - leaderWeight);

		temp.set(0.0f, 1.0f, 0.0f);
		temp.rotate(0, 0, leaderHeading);
		temp.scale(leaderWeight);

		vector.add(temp);
		vector.scale(200);
		vector.add(position);

		return vector;
	}

	@Override // MapVisitable
	public void accept(MapModel model, MapVisitor visitor)
	{
		// Draws only for visitors that accept this key, and only when both leaders exist.
		if (visitor.isValid("fleet_tracking_fleet"))
		{
			EntityGroupFleet tracked = fleet;
			if (tracked != null && tracked.getLeader() != null)
			{
				if (ownFleet.getLeader() == null) return;
				visitor.linkNamed(tracked.getLeader().getPosition(), ownFleet.getLeader().getPosition(), 0xFFFF00FF, null, null);
			}
		}
	}
}
