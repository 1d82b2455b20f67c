package nl.veltabex.pacf.display;

/**
 * A loadout for an entity.
 *
 */
public class Loadout {
    public nl.veltabex.pacf.resources.AircraftResource aircraft;
    public nl.veltabex.pacf.resources.WeaponResource ammo;
    public int count;
}
