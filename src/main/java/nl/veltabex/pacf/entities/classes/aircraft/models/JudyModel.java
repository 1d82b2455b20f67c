/*
 * Defines the Judy's setup: control-surface parts, gear, wingtips, gun arc, speeds, health,
 * handling, weapon types and mount points, written by the constructor into fields inherited from
 * AircraftModel. One instance is built when the class initializes. createFighter returns a generic
 * EntityFighter bound to it, createDescriptor makes an overlay with the d4y textures, and the slot
 * limit is ten percent above the shared one.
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

public class JudyModel extends AircraftModel {
	static PositionedName aileronLeftPart = new PositionedName("raw/judy_aileron_left_obj", new Vector3(-1.97406f, -0.01800f, -0.02948f), new Vector3( 0.123f, 2.351f, 6.977f));
	static PositionedName aileronRightPart = new PositionedName("raw/judy_aileron_right_obj", new Vector3(1.95389f, -0.02307f, -0.02972f), new Vector3(-0.220f, -1.844f, -6.970f));
	
	static PositionedName rudderLeftPart = new PositionedName("raw/judy_rudder_left_obj", new Vector3(-0.42304f, -2.16081f, 0.11555f), new Vector3(0.0f, 0.0f, 0.0f));
	static PositionedName rudderRightPart = new PositionedName("raw/judy_rudder_right_obj", new Vector3(0.43357f, -2.15591f, 0.10163f), new Vector3(0.0f, 0.0f, 0.0f));
	static PositionedName rudderTailPart = new PositionedName("raw/judy_rudder_tail_obj", new Vector3(0.0f, -2.07414f, 0.46581f), new Vector3(-1.587f, 0.0f, 0.0f));

	/**
	 * Initialized after the static parts above, so the constructor sees them already built.
	 */
	public static AircraftModel instance = new JudyModel();

	public JudyModel() {
		super("D4y-Judy","raw/judy_parts_obj", "raw/judy_obj", "raw/judy_low_obj");
		this.bodyPath = "raw/judy_body_obj";
		
		setFlaps(aileronLeftPart, aileronRightPart);
		setRudders(rudderLeftPart, rudderRightPart, rudderTailPart);
		weaponSlots.setFlags(
				WeaponSet.CANNON|WeaponSet.FLARE|WeaponSet.BOMB|WeaponSet.ROCKET|WeaponSet.TORPEDO|WeaponSet.MINE);
		setWingtips(new Vector3(-0.66365f, 0.45524f, -0.07597f),new Vector3(0.66365f, 0.45524f, -0.07597f), 90);
		setGunArc(new Vector3(0, -1.02693f, -0.21533f), -12, 45);
		// Mirroring doubles each call: two bomb calls give four points and four rocket calls give
		// eight, all mirrored across x = 0.
		addMirroredWeapon(EntityBomb.class, -0.60458f,  0.08667f, -0.16980f);
		addMirroredWeapon(EntityBomb.class, -0.42575f,  0.08667f, -0.16980f);
		addMirroredWeapon(EntityRocket.class, -1.41884f, -0.10361f, -0.10390f);
		addMirroredWeapon(EntityRocket.class, -1.32554f, -0.09372f, -0.10778f);
		addMirroredWeapon(EntityRocket.class, -1.23030f, -0.08551f, -0.11362f);
		addMirroredWeapon(EntityRocket.class, -1.13312f, -0.07152f, -0.11750f);
		addWeapon(EntityTorpedo.class, 0f, 0.2f, -0.3f);
		maxHealth = 110;
		noseGear = new Vector3(0, 1.5483f, 0.0f);
		// Handling 0.9 sits between the Hellcat's 0.8 and the base default of 1.
		handling = 0.9f;
		
		leftGear = new Vector3(0, 0.797f, 0.372f);
		rightGear = new Vector3(0, 0.797f, 0.372f);

		maxSpeed = 9f;
		stallSpeed = 0.440f;
	}

	@Override
	public EntityFighter createFighter(Entity parent) {
		return new EntityFighter(parent, instance);
	}
	@Override
	public int getSlotLimit() {
		// The cast truncates the scaled value: a base of 3 gives 3.3 and so 3, a base of 10 gives
		// 11.
		return (int) (super.getSlotLimit() * 1.1f);
	}
	@Override
	public AircraftOverlay createDescriptor() {
		// Builds a new overlay per call from MissionScene's d4y textures as they stand at that
		// moment.
		return new AircraftOverlay(ParticleEffects.getLightEffectLow(), MissionScene.d4yTexture, MissionScene.d4yNormalTexture, this);
	}
}
