/*
 * Lighter MachineGun with a 100 snap range, a faster 50 fire period, small tracers and a reload
 * period fixed at 150.
 */
package nl.veltabex.pacf.entities.actuators;

import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.types.Vector3;

/** A simple gun, firing bullets with a small tracer */
public class LightGun extends MachineGun
{
    public LightGun(EntityVisual entity, String name, Vector3 launchOffset, Vector3 scanOffset, float trackRange)
    {
        super(entity, name, launchOffset, scanOffset, trackRange, 100.0f, MissionScene.settings.lightGunType);

        fireTimer.setPeriod(50);
        reloadTimer.setPeriod(150);

        tracerSize = 0.4f;
    }

    @Override
    protected void tryReload()
    {
    }
}
