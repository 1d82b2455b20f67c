/*
 * Defines the battleship ship class, named "Battleship", whose factory method builds a different
 * concrete ship depending on the side of the given team.
 */
package nl.veltabex.pacf.entities.classes.ship.a;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.pacf.entities.EntityNorthCarolina;
import nl.veltabex.pacf.entities.EntityYamato;
import nl.veltabex.pacf.entities.classes.ship.EntityShip;

/**
 * Class definition for a Battleship class.
 */
public class BattleshipClass extends ShipClass {
    /**
     * Shared instance
     */
    public static final ShipClass INSTANCE = new BattleshipClass();

    /**
     * Constructs a new Battleship Class
     */
    public BattleshipClass() {
        super("Battleship");
    }

    @Override
    public EntityShip create(Entity team) {
        // Side 0 gets an EntityNorthCarolina; any other side value, not just 1, gets an
        // EntityYamato.
        return team.getSide() == 0 ? new EntityNorthCarolina(team) : new EntityYamato(team);
    }
}
