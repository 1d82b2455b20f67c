/*
 * Japanese battleship entity; the no-arg constructor uses the IJN side. The side constructor sets
 * armour and roll scale, adds three heavy triple-barrel turrets through addTurret and four lighter
 * guns through createActuator, then places the flag and an effect. The overrides give the texture,
 * the gun mesh and the gun offset.
 */
package nl.veltabex.pacf.entities;

import app.designer.annotations.ComponentInfo;
import app.moga.util.Range;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.gfx.android.core.TextureHolder;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.NationSide;
import nl.veltabex.pacf.entities.actuators.GunActuator;
import nl.veltabex.pacf.entities.actuators.HeavyTripleBarrelGun;
import nl.veltabex.pacf.entities.classes.EntityBattleShip;
import nl.veltabex.types.Vector3;

@ComponentInfo(description = "I.J.N. Battleship", name = "I.J.N. Battleship")
public class EntityYamato extends EntityBattleShip {
    public EntityYamato()
    {
        this(NationSide.IJN.getSide());
    }

    /**
     * Builds a HeavyTripleBarrelGun with the fixed value 1600, appends arcRange to its arcs list,
     * sets arc as its single arc field, and registers the gun in shipActuators.
     */
    private void addTurret(Vector3 position, Range arcRange, Range arc, float rotation)
    {
        GunActuator a = new HeavyTripleBarrelGun(this, position, rotation, 1600.0f);
        a.arcs.add(arcRange);
        a.arc = arc;
        shipActuators.add(a);
    }

    @Override
    protected TextureHolder createVisual() {
        return MissionScene.yamatoTexture;
    }

    @Override
    protected Vector3 getGunOffset() {
        return new Vector3(0, 0.412820f, 0.662120f);
    }

    @Override
    protected String getGunMeshName() {
        return "raw/yamato_aa_obj";
    }

    /**
     * Public static so that other code can read the turret positions; the forward and mid turrets
     * are both ahead of centre, and the mid one is raised to z 5.42.
     */
    public static final Vector3 forwardTurretPos = new Vector3(0.0f, 24.98551f, 4.21022f);
    public static final Vector3 midTurretPos = new Vector3(0.0f, 19.22838f, 5.41882f);
    public static final Vector3 rearTurretPos = new Vector3(0.0f, -20.67055f, 4.12886f);

    public EntityYamato(Entity side)
    {
        super(side, "raw/yamato_obj", 41.848f);

        armorRating = 90;
        rollScale = 0.5f;

        // The forward turrets get 225–135 and 136–224, bounds that meet at 135/136 and 224/225;
        // the rear turret is turned 180 and gets 90–270 and 271–89.
        addTurret(forwardTurretPos, new Range(225.0f, 135.0f), new Range(136.0f, 224.0f), 0.0f);
        addTurret(midTurretPos, new Range(225.0f, 135.0f), new Range(136.0f, 224.0f), 0.0f);
        addTurret(rearTurretPos, new Range(90.0f, 270.0f), new Range(271.0f, 89.0f), 180.0f);

        // Four guns mirrored across x at y 4.41 and -6.22. The primaries (true) sit front-port and
        // rear-starboard, facing 359 and 180; the secondaries face 0 and 181.
        this.createActuator(new Vector3(-4.08271f, 4.40648f, 3.35386f), new Range(181.000000f, 359.000000f), new Range( 0.000000f, 180.000000f), 359.0f, MissionScene.tuning.battleshipGunPrimary, true);
        this.createActuator(new Vector3(4.08271f, 4.40648f, 3.35386f), new Range( 0.000000f, 180.000000f), new Range(181.000000f, 359.000000f), 0.0f, MissionScene.tuning.battleshipGunSecondary, false);
        this.createActuator(new Vector3(-4.08271f, -6.22199f, 3.35386f), new Range(181.000000f, 359.000000f), new Range( 0.000000f, 180.000000f), 181, MissionScene.tuning.battleshipGunSecondary, false);
        this.createActuator(new Vector3(4.08271f, -6.22199f, 3.35386f), new Range( 0.000000f, 180.000000f), new Range(181.000000f, 359.000000f), 180.0f, MissionScene.tuning.battleshipGunPrimary, true);

        flagVisual.position().set(0.0f, -10.040100f, 10.382300f);

        spawnEffect(0, 0.418710f, 9.600000f, 2.0f);
    }
}
