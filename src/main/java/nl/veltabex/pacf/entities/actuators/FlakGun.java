/*
 * Flak variant of MachineGun that fires exploding AAA shells. It uses the flak range, slower
 * aiming, flak-level reload timing and a fixed lead angle of 0.4, which MachineGun.advance raises
 * for fast movers.
 */
package nl.veltabex.pacf.entities.actuators;

import app.base.AppState;
import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.entities.ammo.EntityGunFireAAA;
import nl.veltabex.types.Vector3;

/** A gun firing shells that explode */
public class FlakGun extends MachineGun
{
    public FlakGun(EntityVisual entity, String name, Vector3 launchOffset, Vector3 scanOffset, float trackRange, float snapRange, int paymentType)
    {
        super(entity, name, launchOffset, scanOffset, trackRange, snapRange, paymentType);

        maxRange = MissionScene.settings.flakRange;
        aimer.setRate(60.0f);
        maxTurnRate = 1.5f;

        fireSound2 = AppState.currentScene.createSound(null, "raw/rec_flak.wav", 0.75f, 1.0f, 120.0f);
    }

    /* ----------------------------------------------------------
     *
     * A gun or other weapon which creates ammo physical entities as it
     * works (bullets, rockets etc)
     *
     * ---------------------------------------------------------- */
    @Override
    public Entity createShell(Vector3 muzzlePos, Vector3 target, float fuzeDistance, float gunSpray)
    {
        // The spread centres on the tracked target's distance: random 0..8 plus the distance minus
        // 4, so a target at 100 gives 96 up to 104.
        float spray = ((float) Math.random() * 8.0f) + (tracker.getTargetDistance() - 4.0f);
        EntityGunFireAAA shell = new EntityGunFireAAA(visual, context, muzzlePos, GunActuator.muzzleOffset, spray, maxRange, 1.3f, alternate2);
        alternate2 = !alternate2;
        return shell;
    }

    @Override
    protected void tryReload()
    {
        int rate = getTeamValue();
        // The reload period grows with the team's flak level; level 2 gives 2*30+230 = 290.
        reloadTimer.updatePeriod((rate * 30) + 230);
    }

    @Override
    public int getTeamValue()
    {
        // Player settings apply when the gun's side matches the world's current phase; otherwise
        // enemy settings apply.
        return ((visual.getSide() == context.getPhase()) ? MissionScene.settings.playerFlakLevel : MissionScene.settings.enemyFlakLevel);
    }

    @Override
    protected float updateFiring()
    {
        return 0.4f;
    }
}
