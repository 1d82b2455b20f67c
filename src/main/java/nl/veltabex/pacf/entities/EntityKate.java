/*
 * Kate bomber that adds a rear LightGun turret to the fighter built on the shared KateType. The
 * group constructor creates the turret and registers it as a behaviour. onEntityDetected runs the
 * fighter handling first, then gives the turret any enemy aircraft that is targetable.
 */
package nl.veltabex.pacf.entities;

import app.moga.util.Range;
import app.designer.annotations.ComponentInfo;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.pacf.NationSide;
import nl.veltabex.pacf.entities.actuators.LightGun;
import nl.veltabex.pacf.entities.classes.aircraft.EntityAircraft;
import nl.veltabex.pacf.entities.classes.aircraft.EntityFighter;
import nl.veltabex.pacf.entities.classes.aircraft.models.KateType;
import nl.veltabex.types.Vector3;

/**
 * Japaneze Kate class torpedo bomber
 * 
 * 
 */
@ComponentInfo(description = "Torpedo bomber", name = "I.J.N. Kate")
public class EntityKate extends EntityFighter {
	private static Vector3 TURRET_OFFSET = new Vector3(0, -0.58528f, 0.41667f);
	private final LightGun turret;

	public EntityKate() {
		this(NationSide.IJN.getSide());
	}

	@Override
	public void onEntityDetected(Entity entity, float distance) {
		super.onEntityDetected(entity, distance);
		// Same-side, non-aircraft and untargetable entities never reach the turret.
		if (entity.getSide() != this.getSide() && entity instanceof EntityAircraft && entity.isTargetable()) {
			turret.acquireTarget((EntityVisual) entity);
		}
	}

	public EntityKate(Entity group) {
		super(group, KateType.instance);
		turret = new LightGun(this, "raw/kate_turret_obj", TURRET_OFFSET, null, 180f);
		addBehavior(turret);
		// The ranges are complementary: 45–315 goes in arcs, and 316–44, which wraps past zero,
		// becomes arc.
		turret.arcs.add(new Range(45, 315));
		turret.arc = new Range(316, 44);
		turret.setAim(-5, 20, 85);
	}

}
