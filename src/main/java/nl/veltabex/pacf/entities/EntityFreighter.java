/*
 * Cargo ship on the EntityShip base. The constructor sets the freighter mesh, a top speed of 15, a
 * localized type name, the smoke size, the flag position and one spawned effect. Hull damage comes
 * from the freighter entry of the mission display. Detaching from the group adds one propulsion
 * point at (0, −17.353, −3.182).
 */
package nl.veltabex.pacf.entities;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.gfx.android.core.TextureHolder;
import nl.veltabex.pacf.MessageQueue;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.entities.classes.ship.EntityShip;
import nl.veltabex.pnfce.release.R;
import nl.veltabex.types.Vector3;

public class EntityFreighter extends EntityShip {
    public EntityFreighter(Entity group) {
        super(group, "raw/freighter_obj", 2, 23);
        maxSpeed = 15;
        shipTypeName = MessageQueue.format(R.string.name_cargo_ship_type, null);
        smokeEffect.setSize(0.9f, 1.4f);

        flagVisual.position().set(0, 12.1524f, 7.4799f);
        spawnEffect(0, -2.15156f, 7.7f, 1f);

    }

    @Override
    public void configureHull() {
        setDamage(MissionScene.missionStateDisplay.freighter);
    }

    @Override
    protected void detachFromGroup() {
        super.detachFromGroup();
        applyPropulsion(new Vector3(0, -17.35300f, -3.18200f), 1.365f);
    }

    @Override
    protected TextureHolder createVisual() {
        return MissionScene.steamerTexture;
    }

    @Override
    protected String getModelPath() {
        return "raw/freighter_lq_obj";
    }

}
