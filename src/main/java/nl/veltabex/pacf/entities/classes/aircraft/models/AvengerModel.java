/*
 * Defines the Avenger's fixed setup: control-surface parts, gear, wingtip and gun positions,
 * speeds, health, the weapon types it may carry and where each is mounted. The constructor fills
 * fields inherited from AircraftModel, and one shared instance is built when the class
 * initializes. The overrides create an EntityAvenger and an overlay, and raise the shared slot
 * limit by a fifth.
 */
package nl.veltabex.pacf.entities.classes.aircraft.models;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.entities.EntityAvenger;
import nl.veltabex.pacf.entities.ammo.EntityBomb;
import nl.veltabex.pacf.entities.ammo.EntityRocket;
import nl.veltabex.pacf.entities.ammo.EntityTorpedo;
import nl.veltabex.pacf.entities.classes.aircraft.AircraftOverlay;
import nl.veltabex.pacf.entities.classes.aircraft.EntityFighter;
import nl.veltabex.pacf.entities.classes.aircraft.PositionedName;
import nl.veltabex.pacf.entities.classes.aircraft.WeaponSet;
import nl.veltabex.types.Vector3;
import app.effects.ParticleEffects;

public class AvengerModel extends AircraftModel {
	/**
	 * These static parts must stay declared above instance: statics initialize top to bottom, so
	 * moving instance higher would run the constructor while these are still null.
	 */
	static PositionedName aileronLeftPart = new PositionedName("raw/avanger_aileron_left_obj", new Vector3(-1.94387f, -0.153f, 0.01143f), new Vector3(-0.770f, 6.084f, 7.231f));
	static PositionedName aileronRightPart = new PositionedName("raw/avanger_aileron_right_obj", new Vector3(1.97009f, -0.15258f, 0.01133f), new Vector3(-0.762f, -5.973f, -7.280f));

	static PositionedName rudderLeftPart = new PositionedName("raw/avanger_rudder_left_obj", new Vector3(-0.51789f, -2.42739f, 0.36011f), new Vector3(0.0f, 0.0f, 0.0f));
	static PositionedName rudderRightPart = new PositionedName("raw/avanger_rudder_right_obj", new Vector3(0.51712f, -2.42683f, 0.35986f), new Vector3(0.0f, 0.0f, 0.0f));
	static PositionedName rudderTailPart = new PositionedName("raw/avanger_rudder_tail_obj", new Vector3(0.0f, -2.36305f, 0.59530f), new Vector3(0.0f, 0.0f, 0.0f));

	public static AircraftModel instance = new AvengerModel();

	public AvengerModel() {
		// Arguments go name, parts path, full model path, low model path, so the parts path comes
		// before the full model path.
		super("Avenger", "raw/avanger_parts_obj",  "raw/avanger_obj", "raw/corsair_low_obj");

		this.bodyPath = "raw/avanger_body_obj";

		// Assigned after the super call, these replace the base defaults of 1 for modelScale and
		// 100 for maxHealth.
		this.modelScale = 0.7f;
		this.maxHealth = 100;

		// setFlaps stores these aileron parts in flapLeft and flapRight; setAilerons is not
		// called, so aileronLeftPart and aileronRightPart stay null.
		setFlaps(aileronLeftPart, aileronRightPart);
		setRudders(rudderLeftPart, rudderRightPart, rudderTailPart);
		leftGear = new Vector3(-1.46430f, 0.54070f, -0.03505f);
		rightGear = new Vector3(1.46430f, 0.54070f, -0.03505f);
		noseGear = new Vector3(0, 1.45f, 0);

		maxSpeed = 11f;
		stallSpeed = 0.535f;
		weaponSlots.setFlags(
				WeaponSet.FLARE | WeaponSet.BOMB | WeaponSet.ROCKET | WeaponSet.TORPEDO | WeaponSet.MINE);

		setWingtips(new Vector3(-0.67200f, 0.19000f, -0.17400f), new Vector3(0.67200f, 0.19000f, -0.17400f), 90);
		setGunArc(new Vector3(0, -2.06187f, 0), -16, 46);
		// Each mirrored call adds the point and a copy with x negated, so these two calls give
		// four bomb points and the four rocket calls give eight; the torpedo gets one centreline
		// point.
		addMirroredWeapon(EntityBomb.class, -0.24671f, 0.31541f, -0.28706f);
		addMirroredWeapon(EntityBomb.class, -0.24671f, -0.30185f, -0.28706f);
		addMirroredWeapon(EntityRocket.class, -0.92452f, -0.05711f, -0.17950f);
		addMirroredWeapon(EntityRocket.class, -0.81776f, -0.04416f, -0.18291f);
		addMirroredWeapon(EntityRocket.class, -0.71099f, -0.03655f, -0.19263f);
		addMirroredWeapon(EntityRocket.class, -0.61066f, -0.03467f, -0.19736f);
		addWeapon(EntityTorpedo.class, 0f, -0.15f, -0.45f);
	}

	@Override
	public EntityFighter createFighter(Entity parent) {
		return new EntityAvenger(parent);
	}

	@Override
	public int getSlotLimit() {
		// Scales the shared slot limit by 1.2 and truncates: a base of 5 gives 6, while a base of
		// 4 gives 4.8 and so 4.
		return (int) (super.getSlotLimit() * 1.2f);
	}

	@Override
	public AircraftOverlay createDescriptor() {
		return new AircraftOverlay(ParticleEffects.getLightEffectLow(), MissionScene.corsairTexture, MissionScene.corsairNormalTexture, this);
	}
}
