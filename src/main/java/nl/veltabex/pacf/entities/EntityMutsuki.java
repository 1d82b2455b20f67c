/*
 * IJN destroyer on the EntityDestroyer base, which sets its top speed to 35. The constructor
 * mounts fore and aft main guns as GunActuators added to shipActuators with one shared
 * orientation. It also adds forward and rear AA guns from createActuator, then sets smoke, the
 * flag and two spawned effects. Detaching from the group adds two propulsion points mirrored in x.
 * The hooks supply hull damage, the AA mesh and offset, the low-quality model and the texture.
 */
package nl.veltabex.pacf.entities;

import app.moga.util.Range;
import app.designer.annotations.ComponentInfo;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.gfx.android.core.TextureHolder;
import nl.veltabex.pacf.MessageQueue;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.NationSide;
import nl.veltabex.pacf.entities.actuators.GunActuator;
import nl.veltabex.pnfce.release.R;
import nl.veltabex.types.Vector3;

@ComponentInfo(description = "I.J.N. Destroyer", name = "I.J.N. destroyer")
public class EntityMutsuki extends EntityDestroyer
{
    public EntityMutsuki()
    {
        this(NationSide.IJN.getSide());
    }

    public EntityMutsuki(Entity group)
    {
        super(group, "raw/mutsuki_obj", 1.75f, 16f);
        shipTypeName = MessageQueue.format(R.string.name_destroyer_escort_ship_type, null);

        turnTo(10000);

        Vector3 orientation = new Vector3(0, 0.26536f, 0.33727f);
        GunActuator actuator = new GunActuator(world, this, "raw/mutsukigun_obj", new Vector3(0, 9.504990f, 1.267000f), orientation, 0f, 4000, 1000, MissionScene.missionStateDisplay.mainGun, 0.2f);
        actuator.arcs.add(new Range(225, 135));
        actuator.arc = new Range(136, 224); // 88
        shipActuators.add(actuator);

        // The forward AA gun reuses the forward main gun's 225–135 and 136–224 split.
        actuator = createActuator(new Vector3(0, -7.29806f, 1.57111f), null, null, 0f, MissionScene.missionStateDisplay.aaGun, true);
        actuator.arcs.add(new Range(225, 135));
        actuator.arc = new Range(136, 224); // 88

        // The rear AA gun starts at 180, with the forward split shifted by 180.
        actuator = createActuator(new Vector3(0, -10.7677f, 1.57111f), null, null, 180f, MissionScene.missionStateDisplay.rearAaGun, false);
        actuator.arcs.add(new Range(45, 315));
        actuator.arc = new Range(316, 44);

        actuator = new GunActuator(world, this, "raw/mutsukigun_obj", new Vector3(0, -12.56670f, 1.05595f), orientation, 180f, 4000, 1000, MissionScene.missionStateDisplay.mainGun, 0.2f);
        // Unlike the forward gun, the aft main gun takes 45–315 and 316–44, the same split as the
        // rear AA gun.
        actuator.arcs.add(new Range(45, 315));
        actuator.arc = new Range(316, 44);
        shipActuators.add(actuator);

        smokeEffect.setSize(0.7f, 1.0f);

        flagVisual.position().set(0, -8.845f, 4.0f);
        spawnEffect(0, 3.30656f, 3.35f, 1f);
        spawnEffect(0, -1.811f, 3.2f, 1f);

    }

    @Override
    protected void detachFromGroup()
    {
        super.detachFromGroup();
        // The two points differ only in the sign of x (−0.341 and +0.341), and each is applied
        // with a second argument of 1.
        applyPropulsion(new Vector3(-0.341f, -15.787f, -1.463f),1f);
        applyPropulsion(new Vector3(0.341f, -15.787f, -1.463f),1f);
    }

    @Override
    public void configureHull()
    {
        setDamage(MissionScene.missionStateDisplay.destroyer);
    }

    @Override
    protected String getGunMeshName()
    {
        return "raw/mutsuki_aa_obj";
    }

    @Override
    protected TextureHolder createVisual()
    {
        return MissionScene.mutsukiTexture;
    }

    @Override
    protected String getModelPath()
    {
        return "raw/mutsuki_lq_obj";
    }

    @Override
    protected Vector3 getGunOffset()
    {
        return new Vector3(0, 0.24258f, 0.46505f);
    }

}
