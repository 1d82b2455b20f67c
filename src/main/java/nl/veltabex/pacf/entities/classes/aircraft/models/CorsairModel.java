/*
 * Defines the Corsair's setup: control-surface parts, gear, wingtip and gun positions, speeds,
 * health, allowed weapon types and their mount points. The constructor writes the fields inherited
 * from AircraftModel, and a single instance is built when the class initializes. The overrides
 * make an EntityCorsair and an overlay, and set a slot limit ten percent above the shared one.
 */
package nl.veltabex.pacf.entities.classes.aircraft.models;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.entities.EntityCorsair;
import nl.veltabex.pacf.entities.ammo.EntityBomb;
import nl.veltabex.pacf.entities.ammo.EntityRocket;
import nl.veltabex.pacf.entities.ammo.EntityTorpedo;
import nl.veltabex.pacf.entities.classes.aircraft.AircraftOverlay;
import nl.veltabex.pacf.entities.classes.aircraft.EntityFighter;
import nl.veltabex.pacf.entities.classes.aircraft.PositionedName;
import nl.veltabex.pacf.entities.classes.aircraft.WeaponSet;
import nl.veltabex.types.Vector3;
import app.effects.ParticleEffects;

public class CorsairModel extends AircraftModel {
	/**
	 * Statics initialize in textual order, so these parts exist before the constructor behind
	 * instance reads them; keep them above that field.
	 */
	static PositionedName aileronLeftPart = new PositionedName("raw/corsair3_aileron_left_obj", new Vector3(-1.19040f, 0.28703f, -0.16437f), new Vector3(0.0f,  10.603f,  7.028f));
	static PositionedName aileronRightPart = new PositionedName("raw/corsair3_aileron_right_obj", new Vector3(1.26602f, 0.30538f, -0.16289f), new Vector3(0.0f,  -10.061f, -8.690f));
	static PositionedName flapLeftPart = new PositionedName("raw/corsair3_flap_left_obj", new Vector3(-0.38191f,  0.20221f,  -0.20998f), new Vector3(0.0f, -19.123f, 0.0f));
	static PositionedName flapRightPart = new PositionedName("raw/corsair3_flap_right_obj", new Vector3(0.38745f,  0.20873f, -0.20842f), new Vector3(0.0f, 18.346f, -1.358f) );
		
	static PositionedName rudderLeftPart = new PositionedName("raw/corsair3_rudder_left_obj", new Vector3(-0.30256f, -1.61984f, 0.09719f), new Vector3(0.0f, 0.0f, 0.0f));
	static PositionedName rudderRightPart = new PositionedName("raw/corsair3_rudder_right_obj", new Vector3(0.16700f, -1.61703f, 0.10261f), new Vector3(0.0f, 0.0f, 0.0f));
	static PositionedName rudderTailPart = new PositionedName("raw/corsair3_rudder_tail_obj", new Vector3(0.0f, -1.54978f, 0.45161f), new Vector3(10.002f, 0.0f, 0.0f));

	public static AircraftModel instance = new CorsairModel();

	public CorsairModel() {
		super("Corsair","raw/corsair3_parts_obj", "raw/corsair_obj", "raw/corsair_low_obj");
		bodyPath = "raw/corsair_body_obj";
		
		// Aileron parts go into the flap fields and flap parts into the aileron fields, so code
		// reading flapLeft gets the aileron mesh.
		setFlaps(aileronLeftPart, aileronRightPart);
		setAilerons(flapLeftPart, flapRightPart);
		setRudders(rudderLeftPart, rudderRightPart, rudderTailPart);
		// Flags combine with bitwise OR; unlike the Avenger, this set includes CANNON.
		weaponSlots.setFlags(
				WeaponSet.BOMB|WeaponSet.ROCKET|WeaponSet.TORPEDO|WeaponSet.CANNON|WeaponSet.FLARE|WeaponSet.MINE);
		setWingtips(new Vector3(-0.542f, 0.49f, -0.26852f), new Vector3(0.542f, 0.49f, -0.26852f), 110);
		// The gun arc runs from -11 to 35, a span of 46, narrower than the Avenger's -16 to 46.
		setGunArc(new Vector3(0, -1.4267f, -0.08807f), -11, 35);
		addMirroredWeapon(EntityBomb.class, -0.23939f,  0.40865f, -0.29175f);
		addMirroredWeapon(EntityBomb.class, -0.08191f,  0.40865f, -0.27062f);
		// Four mirrored rocket calls yield eight rocket points, each pair symmetric across x = 0.
		addMirroredWeapon(EntityRocket.class, -1.42163f, 0.11708f, -0.19634f);
		addMirroredWeapon(EntityRocket.class, -1.32656f, 0.13320f, -0.21804f);
		addMirroredWeapon(EntityRocket.class, -1.22942f, 0.13816f, -0.23871f);
		addMirroredWeapon(EntityRocket.class, -1.13745f, 0.14808f, -0.25628f);
		addWeapon(EntityTorpedo.class, 0f, 0.2f, -0.3f);
		// These assignments come after the super call, so they replace the base defaults of 1 for
		// modelScale and 100 for maxHealth.
		modelScale = 1.1f;
		maxHealth = 120;
		noseGear = new Vector3(0, 1.5750f, 0);
		leftGear = new Vector3(-0.71300f, 0.93200f, -0.22900f);
		rightGear = new Vector3(0.71300f, 0.93200f, -0.22900f);

		stallSpeed = 0.555f;
		maxSpeed = 12f;
	}
	@Override
	public EntityFighter createFighter(Entity parent) {
		return new EntityCorsair(parent);
	}
	@Override
	public int getSlotLimit() {
		// The cast truncates: a base of 10 gives 11, while a base of 5 gives 5.5 and so 5.
		return (int) (super.getSlotLimit() * 1.1f);
	}
	@Override
	public AircraftOverlay createDescriptor() {
		return new AircraftOverlay(ParticleEffects.getLightEffectLow(), MissionScene.corsairTexture, MissionScene.corsairNormalTexture, this);
	}
}
