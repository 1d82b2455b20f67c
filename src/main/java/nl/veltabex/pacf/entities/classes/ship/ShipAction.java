/*
 * Base ship action that keeps a typed ship reference and marks itself non-interruptible.
 */
package nl.veltabex.pacf.entities.classes.ship;

import nl.veltabex.core.entity.EntityAction;

public class ShipAction extends EntityAction
{
	EntityShip ship;

	public ShipAction(EntityShip entity) {
		super(entity);
		this.ship = entity;
		interruptible = false;
	}
}
