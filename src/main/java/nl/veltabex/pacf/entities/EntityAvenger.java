/*
 * Avenger bomber that adds a rear LightGun turret to the fighter behaviour built on the shared
 * AvengerModel. The group constructor creates the turret and registers it as a behaviour.
 * onEntityDetected runs the fighter's own handling first, then hands enemy, targetable aircraft to
 * the turret.
 */
package nl.veltabex.pacf.entities;

import app.moga.util.Range;
import app.designer.annotations.ComponentInfo;
import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.pacf.NationSide;
import nl.veltabex.pacf.entities.actuators.LightGun;
import nl.veltabex.pacf.entities.actuators.MachineGun;
import nl.veltabex.pacf.entities.classes.aircraft.EntityAircraft;
import nl.veltabex.pacf.entities.classes.aircraft.EntityFighter;
import nl.veltabex.pacf.entities.classes.aircraft.models.AvengerModel;
import nl.veltabex.types.Vector3;

/**
 * American Avenger class torpedo bomber
 */
@ComponentInfo(description = "Avenger torpedo bomber", name = "U.S. Avenger")
public class EntityAvenger extends EntityFighter
{
    /**
     * Turret mount point relative to the aircraft, shared by every instance.
     */
    static Vector3 TURRET_OFFSET = new Vector3(0, -0.79883f, 0.46976f);
    private final MachineGun turret;

    public EntityAvenger()
    {
        this(NationSide.US.getSide());
    }

    @Override
    public void onEntityDetected(Entity entity, float distance){
        super.onEntityDetected(entity, distance);
        // Other entity types are ignored by the turret, as are own-side or untargetable aircraft.
        if (  entity.getSide()!=this.getSide()&& entity instanceof EntityAircraft && entity.isTargetable())
            turret.acquireTarget((EntityVisual) entity);
    }


    public EntityAvenger(Entity group)
    {
        super(group, AvengerModel.instance);
        turret = new LightGun(this, "raw/avanger_turret_obj", TURRET_OFFSET, null, 180f);
        addBehavior(turret);
        // The two ranges are complementary: 45–315 in arcs, and 316–44, which wraps past zero, as
        // arc.
        turret.arcs.add(new Range(45, 315));
        turret.arc = new Range(316, 44);
        turret.setAim(-10, 20, 80);
    }



}
