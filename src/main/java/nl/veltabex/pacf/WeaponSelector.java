/*
 * Tracks which weapon class is selected for the player's aircraft, where null means the guns, and
 * fires it. The firing methods act on the world's focus entity, while the selection, count and
 * drop checks use the current screen's camera focus. Each method does nothing, or returns zero or
 * false, when that entity is not a fighter. reset steps the selection from guns through bombs,
 * rockets and torpedoes back to guns, and fireAll tries each weapon class in turn.
 */
package nl.veltabex.pacf;

import app.base.AppState;
import app.base.World;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntityAction;
import nl.veltabex.pacf.cockpit.CockpitScreen;
import nl.veltabex.pacf.entities.ammo.EntityBomb;
import nl.veltabex.pacf.entities.ammo.EntityRocket;
import nl.veltabex.pacf.entities.ammo.EntityTorpedo;
import nl.veltabex.pacf.entities.ammo.EntityVisualWeapon;
import nl.veltabex.pacf.entities.classes.aircraft.AircraftActionWaitForLaunchByUser;
import nl.veltabex.pacf.entities.classes.aircraft.EntityAircraft;
import nl.veltabex.pacf.entities.classes.aircraft.EntityFighter;

/**
 * Weapon selection and release for the player's aircraft.
 */
public class WeaponSelector {
    /**
     * Null means the guns, and fireSelected then starts a gun burst instead of releasing ordnance.
     */
    protected Class<? extends EntityVisualWeapon> selectedWeapon = null;
    private final World player;

    public WeaponSelector(CockpitScreen cockpitScreen, World player) {
        this.player = player;
    }

    /**
     * Stores the class even when the aircraft lacks it, then reports whether it can be used: true
     * for null (the guns), false without a fighter in focus, otherwise whether that class is
     * loaded.
     */
    private boolean setSelectedWeapon(Class<? extends EntityVisualWeapon> clazz) {
        this.selectedWeapon = clazz;

        if (clazz == null)
            return true;

        EntityAircraft player = getPlayerFighter();

        if (player == null)
            return false;

        return player.getWeapons().isLoaded(clazz);
    }

    public void fireSelected() {
        if (player.getFocus() == null)
            return;

        if (!(player.getFocus() instanceof EntityFighter))
            return;

        EntityFighter f = (EntityFighter) player.getFocus();

        EntityAction waiting = f.actions.active();

        // Fires only when airborne or while the active action waits for a user-triggered launch;
        // && binds tighter than ||, so the null and type checks apply only to the waiting action.
        if ((f.isAirborne()) || waiting != null && waiting instanceof AircraftActionWaitForLaunchByUser) {
            if (selectedWeapon == null) {
                // Nothing selected? Then we're firing the guns :)
                if (f instanceof EntityFighter) {
                    ((EntityFighter) f).startBurst(10);
                }
            } else {
                // Don't drop torpedoes unless we're low enough
                if (selectedWeapon.equals(EntityTorpedo.class) && !isReadyToDrop()) {
                    // A torpedo request outside the drop window does nothing, and torpedoes stay
                    // selected.
                    return;
                }

                // Release the selected weapon
                f.getWeapons().launch(null, selectedWeapon);
            }
        }
    }

    public void releaseFighterLaunch() {
        if (player.getFocus() == null)
            return;

        if (!(player.getFocus() instanceof EntityFighter))
            return;

        EntityFighter f = (EntityFighter) player.getFocus();

        EntityAction waiting = f.actions.active();

        // Uses the same launch condition as fireSelected, but always calls startBurst(10),
        // whatever is selected.
        if ((f.isAirborne()) || waiting != null && waiting instanceof AircraftActionWaitForLaunchByUser) {
            if (f instanceof EntityFighter) {
                ((EntityFighter) f).startBurst(10);
            }
        }
    }

    public boolean isReadyToDrop() {
        EntityFighter player = getPlayerFighter();

        if (player == null)
            return false;

        // All three limits must hold: altitude below 18, pitch magnitude below 15 and roll
        // magnitude below 10. Example: z 12, pitch -14 and roll 9 pass; pitch -15 fails.
        return player.getPosition().z < 18 && Math.abs(player.getPitch()) < 15 && Math.abs(player.getRoll()) < 10;
    }

    /**
     * Advances the selection one step along guns, bombs, rockets, torpedoes and back to guns,
     * skipping classes that are not loaded. It relies on setSelectedWeapon storing the class even
     * when it returns false, so each failed step falls into the next if. Example: with only bombs
     * loaded, guns goes to bombs, and bombs falls through rockets and torpedoes back to guns.
     */
    public void reset() {
        if (selectedWeapon == null) {
            if (setSelectedWeapon(EntityBomb.class))
                return;
        }

        if (selectedWeapon == EntityBomb.class) {
            if (setSelectedWeapon(EntityRocket.class))
                return;
        }

        if (selectedWeapon == EntityRocket.class) {
            if (setSelectedWeapon(EntityTorpedo.class))
                return;
        }

        setSelectedWeapon(null);
    }

    public int getBombCount() {
        EntityAircraft p = getPlayerFighter();

        if (p == null)
            return 0;

        return p.getWeapons().count(EntityBomb.class);
    }

    /**
     * Reads the camera focus, not the world focus that the firing methods check; a focus that is
     * not a fighter yields null.
     */
    public EntityFighter getPlayerFighter() {
        Entity focus = AppState.currentScreen.getCameraFocus();

        if (focus == null || !(focus instanceof EntityFighter))
            return null;

        return (EntityFighter) focus;
    }

    public int getRocketCount() {
        EntityAircraft p = getPlayerFighter();

        if (p == null)
            return 0;

        return p.getWeapons().count(EntityRocket.class);
    }

    public Class<? extends EntityVisualWeapon> getSelectedWeapon() {
        return selectedWeapon;
    }

    public boolean hasTorpedoes() {
        EntityAircraft p = getPlayerFighter();

        if (p == null)
            return false;

        return p.getWeapons().isLoaded(EntityTorpedo.class);
    }

    public void fireAll() {
        // Each step overwrites the selection, so afterwards rockets are selected whether or not
        // any were fired; the order is bombs, then torpedoes, then rockets.
        if (setSelectedWeapon(EntityBomb.class)) fireSelected();
        if (setSelectedWeapon(EntityTorpedo.class)) fireSelected();
        if (setSelectedWeapon(EntityRocket.class)) fireSelected();
    }

    /**
     * Clears the selection when there is no player aircraft or it no longer has the weapon
     */
    public void clearUnavailableSelection() {
        EntityAircraft aircraft = getPlayerFighter();
        // Also clears the selection when the camera focus is not a fighter, which leaves the guns
        // selected.
        if (aircraft == null || !aircraft.getWeapons().isLoaded(selectedWeapon)) {
            selectedWeapon = null;
        }
    }
}
