/*
 * Maps each ammunition kind to a localized name string id and to the weapon entity class that
 * implements it.
 */
package nl.veltabex.pacf.entities.ammo;

import nl.veltabex.pacf.MessageQueue;
import nl.veltabex.pacf.resource.Resources2;

public enum AmmoType
{
    BOMB(Resources2.Strings.ammo_typename_bomb, EntityBomb.class),
    TORPEDO(Resources2.Strings.ammo_typename_torpedo, EntityTorpedo.class),
    ROCKET(Resources2.Strings.ammo_typename_rocket, EntityRocket.class),
    /**
     * Gunfire has no weapon entity, so getWeaponClass returns null for it.
     */
    NONE(Resources2.Strings.ammo_typename_gunfire, null);

    private final int nameId;
    private final Class<? extends EntityVisualWeapon> weaponClass;

    AmmoType(int nameId, Class<? extends EntityVisualWeapon> weaponClass)
    {
        this.nameId = nameId;
        this.weaponClass = weaponClass;
    }

    public Class<? extends EntityVisualWeapon> getWeaponClass()
    {
        return weaponClass;
    }

    @Override
    public String toString()
    {
        // Resolves the localized name each time it is called, with no format arguments.
        return MessageQueue.format(nameId, null);
    }
}
