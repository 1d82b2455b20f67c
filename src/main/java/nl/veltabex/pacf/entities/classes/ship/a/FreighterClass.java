package nl.veltabex.pacf.entities.classes.ship.a;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.pacf.entities.EntityFreighter;
import nl.veltabex.pacf.entities.classes.ship.EntityShip;

/**
 * Class definition for a Freighter class
 */
public class FreighterClass extends ShipClass {

    /**
     * Shared instance
     */
    public static final ShipClass INSTANCE = new FreighterClass();

    /**
     * Construct a new freighter instance
     */
    public FreighterClass() {
        // This name is what ShipType.FREIGHTER prints through toString.
        super("Freighter");
    }

    @Override
    public EntityShip create(Entity team) {
        // Unlike the warship classes, the team's side is not consulted; every side gets the same
        // freighter entity.
        return new EntityFreighter(team);
    }
}
