/*
 * Stores which weapon kinds an aircraft can carry as bit flags in one int and answers membership
 * and subset questions from those flags.
 */
package nl.veltabex.pacf.entities.classes.aircraft;

import nl.veltabex.pacf.entities.ammo.EntityBomb;
import nl.veltabex.pacf.entities.ammo.EntityRocket;
import nl.veltabex.pacf.entities.ammo.EntityTorpedo;
import nl.veltabex.pacf.entities.ammo.EntityVisualWeapon;

public class WeaponSet
{
    /**
     * Each constant is a single separate bit, so flags can be combined with OR; for example, 5
     * means bomb and cannon. The constants are public, static and not final.
     */
    public static int BOMB = 1;
    public static int TORPEDO = 2;
    public static int CANNON = 4;
    public static int MINE = 8;
    public static int ROCKET = 16;
    public static int FLARE = 32;

    private int flags;

    public WeaponSet(int flags)
    {
        this.flags = flags;
    }

    public void setFlags(int flags)
    {
        this.flags = flags;
    }

    public boolean hasMine()
    {
        return (flags & MINE) == MINE;
    }

    public boolean hasCannon()
    {
        return (flags & CANNON) == CANNON;
    }

    public boolean hasRocket()
    {
        return (flags & ROCKET) == ROCKET;
    }

    public boolean hasFlare()
    {
        return (flags & FLARE) == FLARE;
    }

    public boolean hasBomb()
    {
        return (flags & BOMB) == BOMB;
    }

    public boolean hasTorpedo()
    {
        return (flags & TORPEDO) == TORPEDO;
    }

    /**
     * Returns true when every bomb, torpedo, cannon, mine and rocket bit set in other is also set
     * here; no other bit is compared.
     */
    public boolean containsAll(WeaponSet other)
    {
        if (other.hasBomb() && !hasBomb())
            return false;
        if (other.hasTorpedo() && !hasTorpedo())
            return false;
        if (other.hasCannon() && !hasCannon())
            return false;
        if (other.hasMine() && !hasMine())
            return false;
        if (other.hasRocket() && !hasRocket())
            return false;

        return true;
    }

    /**
     * Starts with flags 0, meaning no weapon kind.
     */
    public WeaponSet()
    {
    }

    /**
     * Sets the bit only for exactly EntityBomb, EntityRocket or EntityTorpedo; any other class,
     * subclasses included, leaves the flags as they are.
     */
    public void addWeapon(Class<? extends EntityVisualWeapon> weapon)
    {
        if (weapon.equals(EntityBomb.class))
            flags |= BOMB;
        if (weapon.equals(EntityRocket.class))
            flags |= ROCKET;
        if (weapon.equals(EntityTorpedo.class))
            flags |= TORPEDO;
    }
}
