package nl.veltabex.pacf.entities.classes.ship.a;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.pacf.entities.EntitySaratoga;
import nl.veltabex.pacf.entities.EntityShokaku;
import nl.veltabex.pacf.entities.classes.ship.EntityShip;

/**
 * Class definition for a Carrier class
 */
public class CarrierClass extends ShipClass {
    /**
     * Shared instance
     */
    public static final ShipClass INSTANCE = new CarrierClass();

    /**
     * Construct a new carrier class
     */
    public CarrierClass() {
        // This name is what ShipType.CARRIER prints through toString.
        super("Carrier");
    }

    @Override
    public EntityShip create(Entity team) {
        // Side 0 gets EntitySaratoga and any other side gets EntityShokaku, so this is a two-way
        // split, not a lookup per side.
        return team.getSide() == 0 ? new EntitySaratoga(team) : new EntityShokaku(team);
    }
}
