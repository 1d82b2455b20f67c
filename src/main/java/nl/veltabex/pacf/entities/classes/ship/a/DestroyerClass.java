/*
 * Defines the destroyer ship class, named "Destroyer", whose factory method picks a concrete ship
 * by the side of the given team.
 */
package nl.veltabex.pacf.entities.classes.ship.a;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.pacf.entities.EntityGridley;
import nl.veltabex.pacf.entities.EntityMutsuki;
import nl.veltabex.pacf.entities.classes.ship.EntityShip;

/**
 * Class definition for a destroyer class
 */
public class DestroyerClass extends ShipClass {
    /**
     * Shared instance
     */
    public static final ShipClass INSTANCE = new DestroyerClass();


    /**
     * Constructs a new DestroyerClass object
     */
    public DestroyerClass() {
        super("Destroyer");
    }

    @Override
    public EntityShip create(Entity team) {
        // Side 0 gets an EntityGridley; every other side value falls through to EntityMutsuki.
        return team.getSide() == 0 ? new EntityGridley(team) : new EntityMutsuki(team);
    }
}
