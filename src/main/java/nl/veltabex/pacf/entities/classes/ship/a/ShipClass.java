package nl.veltabex.pacf.entities.classes.ship.a;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.pacf.entities.classes.ship.EntityShip;

/**
 * A specific class of a ship
 */
public abstract class ShipClass {
    /**
     * The name is fixed at construction and is what ShipType.toString reports for every type using
     * this class.
     */
    private final String name;

    /**
     * Construct the class with the given name
     *
     * @param name the name of the class
     */
    public ShipClass(String name) {
        // No check is made here, so a null name is stored and returned as is.
        this.name = name;
    }

    /**
     * Instantiate a new ship in this class for the given team
     *
     * @param team the team to instantiate the ship for
     * @return the constructed ship
     */
    public abstract EntityShip create(Entity team);

    /**
     * Return the name of the class
     *
     * @return the name of the class this object represents
     */
    public String getName() {
        return name;
    }
}
