/*
 * Defines the K61's setup: ailerons, rudders, gear and wingtip positions, speeds, health and
 * handling, with only the cannon and flare flags. The constructor writes inherited AircraftModel
 * fields for the instance made when the class initializes. Fighters are generic EntityFighter
 * objects bound to that instance, and the slot limit is the shared base value.
 */
package nl.veltabex.pacf.entities.classes.aircraft.models;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.entities.classes.aircraft.AircraftOverlay;
import nl.veltabex.pacf.entities.classes.aircraft.EntityFighter;
import nl.veltabex.pacf.entities.classes.aircraft.PositionedName;
import nl.veltabex.pacf.entities.classes.aircraft.WeaponSet;
import nl.veltabex.types.Vector3;
import app.effects.ParticleEffects;

public class K61Model extends AircraftModel {
	static PositionedName aileronLeftPart = new PositionedName("raw/k61_aileron_left_obj", new Vector3(-1.31517f, 0.08469f, -0.005272f), new Vector3(0.0f, 2.946f, 5.297f));
	static PositionedName aileronRightPart = new PositionedName("raw/k61_aileron_right_obj", new Vector3(1.30021f, 0.08596f, -0.01158f), new Vector3(0.0f, -3.219f, -5.409f));
	
	static PositionedName rudderLeftPart = new PositionedName("raw/k61_rudder_left_obj", new Vector3(-0.29990f, -1.38318f, 0.17359f), new Vector3(0.0f, 0.0f, 4.069f));
	static PositionedName rudderRightPart = new PositionedName("raw/k61_rudder_right_obj", new Vector3(0.30149f, -1.38306f, 0.17310f), new Vector3(0.0f, 0.0f, -4.213f));
	static PositionedName rudderTailPart = new PositionedName("raw/k61_rudder_tail_obj", new Vector3(-0.0f, -1.52868f, 0.35828f), new Vector3(-1.748f, 0.0f, 0.0f));

	/**
	 * Declared after the static parts, so they are set before this constructor passes them on.
	 */
	public static AircraftModel instance = new K61Model();

	public K61Model() {
		super("K61","raw/k61_parts_obj", "raw/k61_obj", "raw/k61_low_obj");
		this.bodyPath = "raw/k61_body_obj";
		setFlaps(aileronLeftPart, aileronRightPart);
		setRudders(rudderLeftPart, rudderRightPart, rudderTailPart);
		// No addWeapon calls follow, so the hardpoint cache stays empty and only the CANNON and
		// FLARE flags describe what this model carries.
		weaponSlots.setFlags(
				WeaponSet.CANNON|WeaponSet.FLARE);
		// setGunArc is never called here, so gunPosition stays null and gunMinAngle and
		// gunMaxAngle stay 0.
		setWingtips(new Vector3(-0.38418f, 0.16746f, -0.02607f), new Vector3(0.38418f, 0.16746f, -0.02607f), 90);
		maxHealth = 110;
		name = "K61";
		noseGear = new Vector3(0, 1.28760f, 0.08906f);
		
		handling = 0.8f;
		leftGear = new Vector3(-0.73500f, 0.57870f, -0.03279f);
		rightGear = new Vector3(0.73500f, 0.57870f, -0.03279f);

		maxSpeed = 11f;
		stallSpeed = 0.423f;
		retractable = true;
	}
	@Override
	public EntityFighter createFighter(Entity parent) {
		// Binds the fighter to the static instance rather than this.
		return new EntityFighter(parent, instance);
	}
	
	@Override
	public AircraftOverlay createDescriptor() {
		// Builds a new overlay per call, using the ki6 textures from MissionScene.
		return new AircraftOverlay(ParticleEffects.getLightEffectLow(), MissionScene.ki6Texture, MissionScene.ki6NormalTexture, this);
	}
}
