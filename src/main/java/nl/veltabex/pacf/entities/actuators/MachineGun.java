/*
 * Anti-aircraft gun actuator built on GunActuator. Each advance sets the tracker's lead angle and
 * rescales the reload period from the team's gun level, then runs the base step only if guns are
 * enabled. Shells are EntityGunFire3d tracers whose alternate flag flips on every shell.
 * getReloadTime tints and sizes each tracer and returns a random delay. Subclasses adjust the gun
 * through updateFiring, tryReload, getTeamValue and createShell.
 */
package nl.veltabex.pacf.entities.actuators;

import app.base.AppState;
import app.scene.api.Movable;
import app.audio.AudioSource;
import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.entities.ammo.EntityGunFire3d;
import nl.veltabex.pacf.entities.classes.aircraft.EntityAircraft;
import nl.veltabex.types.Vector3;

/** A simple gun, firing bullets with tracer */
public class MachineGun extends GunActuator
{
    /**
     * Speed given to each tracer in getReloadTime.
     */
    protected float tracerSize = 1.5f;
    protected boolean alternate2 = true;
    protected AudioSource fireSound2;

    public MachineGun(EntityVisual entity, String name, Vector3 launchOffset, Vector3 scanOffset, float trackRange, float snapRange, int paymentType)
    {
        super(entity.world, entity, name, launchOffset, scanOffset, trackRange, 0, snapRange, paymentType, 0.02f);
        tracker.setUseLead(true);

        fireTimer.setPeriod(150);
        maxRange = MissionScene.settings.gunRange;

        fireSound2 = AppState.currentScene.createSound(null, "raw/rec_mgun.wav", 0.6f, 1.2f, 100.0f);

        setAim(0, 0, 85);
        aimer.setRate(90.0f);
        maxTurnRate = 2.0f;

        node.setViewDistance(250.0f);
        barrelNode.setViewDistance(225.0f);

        node.setLighting(false);
        setAim(0, 0, 80);
        soundEnabled = false;
    }

    @Override
    public boolean advance()
    {
        // fire interval is longer against fast movers
        Entity tracking = tracker.getTrackedVisual();
        // Against a fast mover the lead angle from updateFiring is raised by 1.3, so 0.1 becomes
        // 0.13.
        if (tracking != null && tracking.isFastMover()) {
            tracker.setLeadAngle(updateFiring() * 1.3f);
        }
        else {
            tracker.setLeadAngle(updateFiring());
        }

        // Runs on every step, before the guns-enabled check.
        tryReload();

        if (MissionScene.settings.gunsEnabled)
            return super.advance();
        else
            return false;
    }

    @Override
    protected void onAimStart()
    {
        // The fire sound is attached only while aiming.
        node.attachSound(fireSound2);
    }

    @Override
    protected void onAimStop()
    {
        node.detach(fireSound2);
    }

    protected void tryReload()
    {
        int rate = getTeamValue();
        // Reload period from the team's gun level: level 3 gives 3*20+90 = 150.
        reloadTimer.updatePeriod((rate * 20) + 90);
    }

    public int getTeamValue()
    {
        return ((visual.getSide() == context.getPhase()) ? MissionScene.settings.playerGunLevel : MissionScene.settings.enemyGunLevel);
    }

    @Override
    protected void playFireSound(Vector3 muzzlePos)
    {
        // no op.
    }

    @Override
    public void onFire()
    {
        // no op.
    }

    @Override
    public void onCeaseFire()
    {
        // no op.
    }

    protected float updateFiring()
    {
        return 0.1f;
    }

    @Override
    public Entity createShell(Vector3 muzzlePos, Vector3 target, float fuzeDistance, float gunSpray)
    {
        Entity result = new EntityGunFire3d(visual, muzzlePos, GunActuator.muzzleOffset, trackRange, maxRange, 0.9f, shellType, 1.9f, alternate2);
        // Flipped per shell so that consecutive shells alternate.
        alternate2 = !alternate2;
        result.name = "AA gunfire";
        return result;
    }

    @Override
    public int getReloadTime(Movable shell)
    {
        // Tracer colour gets a random red of 2..3 and green of 0.5..1. The returned delay ranges
        // from 50 to 149.
        shell.getMaterial().set((float) Math.random() + 2.0f, ((float) Math.random() * 0.5f) + 0.5f, 0, 1.0f);

        shell.setSpeed(tracerSize);
        return ((int) (Math.random() * 100.0)) + 50;
    }

    /* ----------------------------------------------------------
    *
    * Set the current target
    * ---------------------------------------------------------- */
    @Override
    public void acquireTarget(EntityVisual target)
    {
        super.acquireTarget(target);

        // Compared against whatever the tracker held. Both are cast to EntityAircraft, so in this
        // branch both targets must be aircraft.
        EntityVisual lastVisual = tracker.getTrackedVisual();
        if (lastVisual == target) {
            // already targeting
        }
        else if (lastVisual != null) {
            EntityAircraft currentAir = (EntityAircraft) target;
            EntityAircraft lastAir = (EntityAircraft) lastVisual;

            // Switches when the new target is airborne and the old one is not, or otherwise when
            // the new target is strictly closer.
            if (currentAir.isAirborne() && !lastAir.isAirborne())
                retarget(target); // target airborne
            else if (visual.getPosition().distanceTo(target.getPosition()) < visual.getPosition().distanceTo(lastVisual.getPosition()))
                retarget(target); // target closer
        }
    }
}
