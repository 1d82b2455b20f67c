/*
 * Defines the Hellcat's setup: ailerons and rudders, gear, wingtips, gun arc, speeds, health,
 * handling, allowed weapon types and mount points. The constructor fills the inherited
 * AircraftModel fields for the shared instance made when the class initializes. It keeps the base
 * slot limit, since getSlotLimit is not overridden, and builds a plain EntityFighter tied to that
 * instance instead of a subclass.
 */
package nl.veltabex.pacf.entities.classes.aircraft.models;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.entities.ammo.EntityBomb;
import nl.veltabex.pacf.entities.ammo.EntityRocket;
import nl.veltabex.pacf.entities.ammo.EntityTorpedo;
import nl.veltabex.pacf.entities.classes.aircraft.AircraftOverlay;
import nl.veltabex.pacf.entities.classes.aircraft.EntityFighter;
import nl.veltabex.pacf.entities.classes.aircraft.PositionedName;
import nl.veltabex.pacf.entities.classes.aircraft.WeaponSet;
import nl.veltabex.types.Vector3;
import app.effects.ParticleEffects;

public class HellcatModel extends AircraftModel {
	static PositionedName aileronLeftPart = new PositionedName("raw/hellcat_aileron_left_obj", new Vector3(-1.54020f, -0.19433f, -0.03145f), new Vector3(0.012f, 3.977f, 2.508f));
	static PositionedName aileronRightPart = new PositionedName("raw/hellcat_aileron_right_obj", new Vector3(1.52629f, -0.19501f, -0.03892f), new Vector3(0.016f, -3.800f, -2.381f));

	static PositionedName rudderLeftPart = new PositionedName("raw/hellcat_rudder_left_obj", new Vector3(-0.40938f, -1.67184f, 0.04669f), new Vector3(0.0f, 0.0f, 0.0f));
	static PositionedName rudderRightPart = new PositionedName("raw/hellcat_rudder_right_obj", new Vector3(0.39137f, -1.67510f, 0.05270f), new Vector3(0.0f, 0.0f, 0.0f));
	static PositionedName rudderTailPart = new PositionedName("raw/hellcat_rudder_tail_obj", new Vector3(0.0f, -1.74275f, 0.21919f), new Vector3(-2.216f, 0.0f, 0.0f));

	/**
	 * Built after the static parts above, which the constructor reads; declaring it earlier would
	 * hand null parts to setFlaps and setRudders.
	 */
	public static AircraftModel instance = new HellcatModel();

	public HellcatModel() {
		super("Hellcat","raw/hellcat_parts_obj", "raw/hellcat_obj", "raw/hellcat_low_obj");
		this.bodyPath = "raw/hellcat_body_obj";

		setFlaps(aileronLeftPart, aileronRightPart);
		setRudders(rudderLeftPart, rudderRightPart, rudderTailPart);

		weaponSlots.setFlags(
				WeaponSet.CANNON|WeaponSet.FLARE|WeaponSet.BOMB|WeaponSet.ROCKET|WeaponSet.TORPEDO|WeaponSet.MINE);

		setWingtips(new Vector3(-0.52317f, 0.23159f, -0.08195f), new Vector3(0.52317f, 0.23159f, -0.08195f), 90);
		setGunArc(new Vector3(0, -1.19379f, -0.14791f), -12, 45);
		// Two mirrored bomb calls and four mirrored rocket calls give four bomb and eight rocket
		// points; the torpedo adds one.
		addMirroredWeapon(EntityBomb.class, -0.47789f,  0.02981f, -0.18176f);
		addMirroredWeapon(EntityBomb.class, -0.31168f,  0.02981f, -0.18973f);
		addMirroredWeapon(EntityRocket.class, -1.11683f, -0.33312f, -0.11255f);
		addMirroredWeapon(EntityRocket.class, -1.02198f, -0.33312f, -0.11746f);
		addMirroredWeapon(EntityRocket.class, -0.92878f, -0.33312f, -0.12564f);
		addMirroredWeapon(EntityRocket.class, -0.83743f, -0.33312f, -0.13054f);
		addWeapon(EntityTorpedo.class, 0f, 0.2f, -0.3f);
		maxHealth = 110;
		noseGear = new Vector3(0, 0.9333f, 0.0f);
		// Handling drops from the base default of 1 to 0.8, and maxSpeed below is 7, the lowest of
		// these models.
		handling = 0.8f;
		
		leftGear = new Vector3(-0.62790f, 0.43640f, -0.07421f);
		rightGear = new Vector3(0.62790f, 0.43640f, -0.07421f);
		
		maxSpeed = 7f;
		stallSpeed = 0.448f;
	}

	@Override
	public EntityFighter createFighter(Entity parent) {
		// Passes the static instance, not this; for the shared instance these are the same object,
		// but a separately built HellcatModel would still give fighters bound to instance.
		return new EntityFighter(parent, instance);
	}
	@Override
	public AircraftOverlay createDescriptor() {
		// Each call builds a new overlay, reading the Hellcat textures from MissionScene's static
		// fields at call time.
		return new AircraftOverlay(ParticleEffects.getLightEffectLow(), MissionScene.hellcatTexture, MissionScene.hellcatNormalTexture, this);
	}
}
