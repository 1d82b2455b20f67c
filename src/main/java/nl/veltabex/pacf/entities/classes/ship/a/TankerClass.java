package nl.veltabex.pacf.entities.classes.ship.a;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.pacf.entities.EntityOilTanker;
import nl.veltabex.pacf.entities.classes.ship.EntityShip;

/**
 * Class definition for a tanker object
 */
public class TankerClass extends ShipClass {
    /**
     * Shared instance
     */
    public static final ShipClass INSTANCE = new TankerClass();

    /**
     * Construct a new tanker class
     */
    public TankerClass() {
        // This name is what ShipType.TANKER prints through toString.
        super("Tanker");
    }

    @Override
    public EntityShip create(Entity team) {
        // Every side gets the same tanker entity; the team's side is not consulted.
        return new EntityOilTanker(team);
    }
}
