/*
 * Stock entry for one weapon class, matched either by that Class object or by an object whose
 * runtime class is exactly that class.
 */
package nl.veltabex.pacf.resources;

import nl.veltabex.pacf.entities.ammo.AmmoType;
import nl.veltabex.pacf.entities.ammo.EntityBomb;
import nl.veltabex.pacf.entities.ammo.EntityRocket;
import nl.veltabex.pacf.entities.ammo.EntityTorpedo;
import nl.veltabex.pacf.entities.ammo.EntityVisualWeapon;

public class WeaponResource extends ResourceEntry {

    private final Class<? extends EntityVisualWeapon> weaponClass;

    public WeaponResource(Class<? extends EntityVisualWeapon> model) {
        this.weaponClass = model;
    }

    @Override
    public boolean matches(Object otherType) {
        // Both branches compare exact classes, so subclasses never match. A null argument skips
        // the first branch and throws a NullPointerException in the second.
        if (otherType instanceof Class) {
            return otherType.equals(weaponClass);
        }
        return otherType.getClass().equals(weaponClass);
    }

    public Class<? extends EntityVisualWeapon> getWeaponClass() {
        return weaponClass;
    }

    @Override
    public String getTypeName() {
        // Names each of the three weapon classes with its AmmoType name; any other class yields
        // null.
        if (weaponClass == EntityTorpedo.class) {
            return AmmoType.TORPEDO.toString();
        }
        if (weaponClass == EntityBomb.class) {
            return AmmoType.BOMB.toString();
        }
        if (weaponClass == EntityRocket.class) {
            return AmmoType.ROCKET.toString();
        }
        return null;
    }
}
