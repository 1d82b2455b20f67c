package nl.veltabex.pacf.entities.classes.ship.a;

/**
 * A type of ship. This is a specific class of ship, for example a Destroyer, or a carrier.
 */
public enum ShipType {
    /**
     * A Tanker ship.
     */
    TANKER(TankerClass.INSTANCE),
    /**
     * A Freighter ship
     */
    FREIGHTER(FreighterClass.INSTANCE),
    /**
     * A Battleship
     */
    BATTLESHIP(BattleshipClass.INSTANCE),
    /**
     * A Carrier
     */
    CARRIER(CarrierClass.INSTANCE),
    /**
     * A Destroyer
     */
    DESTROYER(DestroyerClass.INSTANCE);

    /**
     * Each constant holds one shared INSTANCE, so all ships of a type share the same class object.
     */
    private final ShipClass shipClass;

    ShipType(ShipClass shipClass) {
        this.shipClass = shipClass;
    }

    /**
     * Return the instance of the class for this ship
     *
     * @return the ship class for this type
     */
    public ShipClass getShipClass() {
        return shipClass;
    }

    @Override
    public String toString() {
        // The printed form is the class name such as "Tanker", not the constant name, so parsing
        // with valueOf on this text will fail.
        return shipClass.getName();
    }
}
