/*
 * Gives steering a weight for each other entity, as seen by one ship with respect to a target
 * entity. Non-ships weigh 0, ships in a group led by the target weigh 0.1, and enemy submarines
 * weigh 0; otherwise the weight depends on whether the target and the other ship are capital
 * ships.
 */
package nl.veltabex.pacf.entities.classes.ship;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntityGroup;
import nl.veltabex.core.steering.EntityWeigher;
import nl.veltabex.pacf.entities.classes.EntityBattleShip;
import nl.veltabex.pacf.entities.classes.EntityCarrier;
import nl.veltabex.pacf.entities.classes.ship.submarine.EntitySubmarine;

class ShipCollisionWeight implements EntityWeigher
{
	final EntityShip ship;
	final Entity   target;

	ShipCollisionWeight(EntityShip ship, Entity entity)
	{
		this.ship   = ship;
		this.target = entity;
	}

	@Override
	public float weightOf(Entity visual)
	{
		if (!(visual instanceof EntityShip)) return 0.0f;

		EntityGroup group = ((EntityShip) visual).getGroup();
		// Compares against the target passed to the constructor, not against the ship itself.
		boolean visualIsLeader = group != null && group.getLeader() == target;
		if (visualIsLeader) return 0.1f;

		if (visual instanceof EntitySubmarine && visual.getSide() != ship.getSide()) return 0.0f;

		boolean isCapital = target instanceof EntityCarrier || target instanceof EntityBattleShip;
		boolean isOthercapital = visual instanceof EntityCarrier || visual instanceof EntityBattleShip;

		// A capital target against a non-capital ship gives 0.25, a non-capital target against a
		// capital ship gives 1.5, and both of the same kind give 1.0.
		if (isCapital && !isOthercapital) return 0.25f;
		else if (!isCapital && isOthercapital) return 1.5f;
		return 1.0f;
	}
}
