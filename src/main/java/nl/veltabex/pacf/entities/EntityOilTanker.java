/*
 * Oil tanker on the EntityWarShip base, with top speed 15, roll scale 0.4 and a localized type
 * name. The constructor adds a forward and a rear AA gun through createActuator with no ranges and
 * renders with the Saratoga texture. It then sets smoke, flag and one effect. The hooks give hull
 * damage from the oilTanker entry, the oil tanker texture, the Saratoga AA mesh, a low-quality
 * model and a gun offset.
 */
package nl.veltabex.pacf.entities;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.gfx.android.core.TextureHolder;
import nl.veltabex.pacf.MessageQueue;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.entities.classes.EntityWarShip;
import nl.veltabex.pnfce.release.R;
import nl.veltabex.types.Vector3;

public class EntityOilTanker extends EntityWarShip
{
    public EntityOilTanker(Entity group)
    {
        super(group, "raw/tanker_obj", 1.5f, 28.2f);
        maxSpeed = 15;
        rollScale = 0.4f;
        shipTypeName = MessageQueue.format(R.string.name_oiltanker_ship_type, null);
        createActuator(new Vector3(0, 18.4f, 3.9f), null, null, 0, MissionScene.missionStateDisplay.aaGun, true);
        createActuator(new Vector3(0, -13.8f, 6.68f), null, null, 180f, MissionScene.missionStateDisplay.aaGun, false);
        render(MissionScene.saratogaTexture);

        smokeEffect.setSize(1f, 1.5f);

        flagVisual.position().set(0, -20.3284f, 13.7101f);
        spawnEffect(0, -17.4f, 8f, 1.5f);
    }

    @Override
    public void configureHull()
    {
        setDamage(MissionScene.missionStateDisplay.oilTanker);
    }

    @Override
    protected TextureHolder createVisual()
    {
        return MissionScene.oilTankerTexture;
    }

    @Override
    protected String getGunMeshName()
    {
        return "raw/saratoga_aa_obj";
    }

    @Override
    protected String getModelPath()
    {
        return "raw/tanker_lq_obj";
    }

    @Override
    protected Vector3 getGunOffset()
    {
        return new Vector3(0, 0.55605f, 0.62729f);
    }

}
