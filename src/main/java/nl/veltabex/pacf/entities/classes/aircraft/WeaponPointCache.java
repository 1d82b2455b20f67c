package nl.veltabex.pacf.entities.classes.aircraft;

import java.util.HashMap;
import java.util.Map;

import nl.veltabex.pacf.entities.ammo.EntityVisualWeapon;
import nl.veltabex.types.Number3dArrayList;

/**
 * Point lists kept per weapon class.
 */
public class WeaponPointCache {
    /**
     * Keyed by exact class, so a subclass gets its own list rather than sharing its parent's.
     */
    private final Map<Class<? extends EntityVisualWeapon>, Number3dArrayList> weaponPoints = new HashMap<>();

    /** True once a point list exists for this weapon class. */
    public boolean hasPoints(Class<? extends EntityVisualWeapon> weaponType) {
        return weaponPoints.containsKey(weaponType);
    }

    /** Returns the point list for this weapon class, creating an empty one when there is none yet. */
    public Number3dArrayList getPoints(Class<? extends EntityVisualWeapon> weaponType) {
        Number3dArrayList points = weaponPoints.get(weaponType);
        if (points == null) {
            points = new Number3dArrayList();
            weaponPoints.put(weaponType, points);
        }
        return points;
    }
}
