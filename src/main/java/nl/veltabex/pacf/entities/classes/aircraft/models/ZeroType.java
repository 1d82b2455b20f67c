/*
 * Configures the Zero airframe as one shared model instance. The constructor fills in paths,
 * control surfaces, the weapon mask, hardpoints, gear and flight stats. The overrides produce a
 * generic EntityFighter and an overlay built from the Zero textures. AircraftType.ZERO refers to
 * this class's static instance.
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
import app.effects.ParticleEffects;
import nl.veltabex.types.Vector3;

public class ZeroType extends AircraftModel
{
	//
	// static initializations
	//
	static PositionedName aileronLeft3 = new PositionedName("raw/zero_aileron_left_obj", new Vector3(-1.72251f, 0.26975f, -0.11624f), new Vector3(-0.216f, 2.438f, 5.058f));
	static PositionedName aileronRight3 = new PositionedName("raw/zero_aileron_right_obj", new Vector3(1.64639f, 0.26564f, -0.11440f), new Vector3(-0.301f, -3.356f, -5.132f));
	static PositionedName rudderLeft3 = new PositionedName("raw/zero_rudder_left_obj", new Vector3(-0.53904f, -1.71835f, 0.03972f), new Vector3(0f, 0f, 0f));
	static PositionedName rudderRight3 = new PositionedName("raw/zero_rudder_right_obj", new Vector3(0.52221f, -1.71785f, 0.04223f), new Vector3(0f, 0f, 0f));
	static PositionedName rudderTail3 = new PositionedName("raw/zero_rudder_tail_obj", new Vector3(0.01073f, -1.91189f, 0.40658f), new Vector3(0f, 0f, 0f));
	
	/**
	 * This is declared after the static PositionedName fields so those are already initialized
	 * when this constructor runs. Static initializers execute in textual order.
	 */
	public static AircraftModel instance = new ZeroType();
	
	public ZeroType()
	{
		super("Zero", "raw/zero_parts_obj", "raw/zero_ijn_obj", "raw/zero_ijn_low_obj");
		bodyPath = "raw/zero_body_obj";
		// Zero's mask is the only one of the two shown models that includes CANNON, alongside
		// bombs, rockets, torpedoes, flares and mines.
		weaponSlots.setFlags(WeaponSet.BOMB | WeaponSet.ROCKET | WeaponSet.TORPEDO | WeaponSet.CANNON | WeaponSet.FLARE | WeaponSet.MINE);
		setFlaps(aileronLeft3, aileronRight3);
		setRudders(rudderLeft3, rudderRight3, rudderTail3);
		// The wingtip points are mirrored in x.
		setWingtips(new Vector3(-0.54200f, 0.68855f, -0.16204f), new Vector3(0.54200f, 0.68855f, -0.16204f), 90f);
		setGunArc(new Vector3(0f, -1.61417f, -0.10661f), -11f, 40f);
		
		// The hardpoints are two bombs, four rockets moving inward along x, and a centreline
		// torpedo at x = 0.
		addWeapon(EntityBomb.class, -0.64051f, 0.28371f, -0.28621f);
		addWeapon(EntityBomb.class, -0.44785f, 0.28371f, -0.29728f);
		addWeapon(EntityRocket.class, -1.16875f, 0.12257f, -0.19585f);
		addWeapon(EntityRocket.class, -1.07370f, 0.13219f, -0.20226f);
		addWeapon(EntityRocket.class, -0.97759f, 0.13861f, -0.20973f);
		addWeapon(EntityRocket.class, -0.87934f, 0.14186f, -0.22575f);
		addWeapon(EntityTorpedo.class, 0.0f, -0.15f, -0.3f);
		
		modelScale = 1.1f;
		maxHealth = 120f;
		noseGear = new Vector3(0f, 1.4f, 0f);
		// The gear positions are mirror images across x = 0.
		leftGear = new Vector3(-0.82752f, 0.82481f, -0.14969f);
		rightGear = new Vector3(0.82752f, 0.82481f, -0.14969f);
		maxSpeed = 9f;
		stallSpeed = 0.44805f;
	}
	
	@Override
	public EntityFighter createFighter(Entity en)
	{

		// This passes the shared static instance rather than this, so every Zero fighter refers to
		// the same model object.
		return new EntityFighter(en, instance);
	}
	
	@Override
	public AircraftOverlay createDescriptor()
	{
		// The overlay pairs the low light effect with the Zero colour and normal textures.
		return new AircraftOverlay(ParticleEffects.getLightEffectLow(), MissionScene.zeroTexture, MissionScene.zeroNormalTexture, this);
	}
	
}
