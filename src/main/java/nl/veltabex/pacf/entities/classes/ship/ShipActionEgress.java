/*
 * Ship egress action that passes the base egress the `EntityShip` class and a range of 5000;
 * `EntityShip.update` queues it when health drops below 15.
 */
package nl.veltabex.pacf.entities.classes.ship;

import nl.veltabex.core.entity.EntityActionEgress;

import app.designer.annotations.ComponentInfo;

import org.simpleframework.xml.Element;

@ComponentInfo(description = "Flee from all units leaving the scene", name = "Egress")
public class ShipActionEgress extends EntityActionEgress
{
	public static final int RANGE = 5000;

    public ShipActionEgress(@Element(name = "entity") EntityShip ship) {
        super(ship, EntityShip.class, RANGE);
    }
}
