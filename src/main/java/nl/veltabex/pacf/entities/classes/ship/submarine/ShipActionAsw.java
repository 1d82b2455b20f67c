package nl.veltabex.pacf.entities.classes.ship.submarine;

import nl.veltabex.core.steering.ArriveBehavior;
import nl.veltabex.pacf.entities.classes.EntityWarShip;
import nl.veltabex.pacf.entities.classes.ship.ShipAction;

/**
 * An Anti-submarine warfare action for a ship. A ship action that also steers towards the ship's evasion position.
 */
public class ShipActionAsw extends ShipAction {
    private final ArriveBehavior arriveBehavior;
    private final EntityWarShip ship;

    /**
     * Constructs a new action for the given ship
     *
     * @param ship the ship to construct the action for
     */
    public ShipActionAsw(EntityWarShip ship) {
        super(ship);
        this.ship = ship;
        arriveBehavior = new ArriveBehavior(ship);
    }

    @Override
    public void update() {
        super.update();
        // The Evasion is read every update, so changes to the evasion target are picked up at
        // once.
        Evasion evasion = ship.getEvasion();
        // A throttle of exactly zero turns steering off; any faded but nonzero throttle keeps
        // steering toward the desired position.
        if (evasion.getThrottle() == 0.0f) {
            arriveBehavior.setEnabled(false);
        } else {
            arriveBehavior.setEnabled(true);
            // The position is the same Vector3 that Evasion changes in place, so it is passed
            // again each update.
            arriveBehavior.setTarget(evasion.getDesiredPosition(), 20.0f, 1.0f);
        }
    }

    @Override
    protected void onEnter() {
        super.onEnter();
    }

    @Override
    protected void onExit() {
        super.onExit();
        // Steering is switched off on deactivate so the ship stops following the evasion point
        // after the action ends.
        arriveBehavior.setEnabled(false);
    }
}
