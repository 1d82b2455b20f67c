/*
 * Configures the B5n-Kate airframe as one shared model instance. The constructor sets the part and
 * mesh paths, the control surfaces, the allowed weapon kinds, the hardpoints, the landing gear and
 * the flight stats. The overrides create an EntityKate as the flying entity, raise the base weapon
 * slot limit by a fifth, and build an overlay from the B5n textures.
 */
package nl.veltabex.pacf.entities.classes.aircraft.models;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.entities.EntityKate;
import nl.veltabex.pacf.entities.ammo.EntityBomb;
import nl.veltabex.pacf.entities.ammo.EntityRocket;
import nl.veltabex.pacf.entities.ammo.EntityTorpedo;
import nl.veltabex.pacf.entities.classes.aircraft.AircraftOverlay;
import nl.veltabex.pacf.entities.classes.aircraft.EntityFighter;
import nl.veltabex.pacf.entities.classes.aircraft.PositionedName;
import nl.veltabex.pacf.entities.classes.aircraft.WeaponSet;
import app.effects.ParticleEffects;
import nl.veltabex.types.Vector3;

public class KateType extends AircraftModel
{
	//
	// static initializations
	//
	static PositionedName aileronLeft2 = new PositionedName("raw/kate_aileron_left_obj", new Vector3(-2.18599f, -0.14381f, -0.008702f), new Vector3(-0.469f, 3.865f, 6.919f));
	static PositionedName aileronRight2 = new PositionedName("raw/kate_aileron_right_obj", new Vector3(2.15981f, -0.14955f, -0.01454f), new Vector3(-0.470f, -3.793f, -7.066f));
	static PositionedName rudderLeft2 = new PositionedName("raw/kate_rudder_left_obj", new Vector3(-0.43172f, -2.2247f, 0.02882f), new Vector3(0f, 0f, 0f));
	static PositionedName rudderRight2 = new PositionedName("raw/kate_rudder_right_obj", new Vector3(0.41285f, -2.22457f, 0.02524f), new Vector3(0f, 0f, 0f));
	static PositionedName rudderTail2 = new PositionedName("raw/kate_rudder_tail_obj", new Vector3(-0f, -2.11798f, 0.36371f), new Vector3(-1.683f, 0f, 0f));
	
	/**
	 * This must stay below the PositionedName fields. Static initializers run in textual order, so
	 * moving it above them would run the constructor while those fields are still null.
	 */
	public static AircraftModel instance = new KateType();
	
	public KateType()
	{
		super("B5n-Kate", "raw/kate_parts_obj", "raw/kate_obj", "raw/kate_low_obj");
		bodyPath = "raw/kate_body_obj";
		setFlaps(aileronLeft2, aileronRight2);
		setRudders(rudderLeft2, rudderRight2, rudderTail2);
		// The flags are OR-ed into one mask. Kate allows flares, bombs, rockets, torpedoes and
		// mines, but not the CANNON flag that ZeroType sets.
		weaponSlots.setFlags(WeaponSet.FLARE | WeaponSet.BOMB | WeaponSet.ROCKET | WeaponSet.TORPEDO | WeaponSet.MINE);
		// The two wingtips mirror each other: the same y and z values, with opposite x values.
		setWingtips(new Vector3(-0.66539f, 0.40636f, -0.06859f), new Vector3(0.66539f, 0.40636f, -0.06859f), 90f);
		setGunArc(new Vector3(0f, -1.47502f, -0.14651f), -12f, 40f);
		
		// Each call gives a weapon class and an x, y, z mount offset: two bombs, four rockets
		// stepping inward along x, and one torpedo on the centreline at x = 0.
		addWeapon(EntityBomb.class, -1.18374f, 0.16944f, -0.12685f);
		addWeapon(EntityBomb.class, -0.99118f, 0.16944f, -0.13961f);
		addWeapon(EntityRocket.class, -1.64877f, -0.17417f, -0.04480f);
		addWeapon(EntityRocket.class, -1.54801f, -0.15966f, -0.05040f);
		addWeapon(EntityRocket.class, -1.44725f, -0.14837f, -0.05711f);
		addWeapon(EntityRocket.class, -1.34537f, -0.14676f, -0.06271f);
		addWeapon(EntityTorpedo.class, 0.0f, 0.2f, -0.3f);
		
		modelScale = 0.7f;
		maxHealth = 100f;
		noseGear = new Vector3(0f, 1.5074f, 0f);
		// The left and right gear mirror each other in x.
		leftGear = new Vector3(-0.6729f, 0.5687f, -0.0878f);
		rightGear = new Vector3(0.6729f, 0.5687f, -0.0878f);
		maxSpeed = 8f;
		stallSpeed = 0.430f;
	}
	
	@Override
	public EntityFighter createFighter(Entity en)
	{

		// This returns the Kate-specific EntityKate subclass rather than a plain EntityFighter.
		return new EntityKate(en);
	}
	
	@Override
	public int getSlotLimit()
	{
		// Multiplies the base limit by 1.2 and truncates. A base of 10 gives 12, and a base of 4
		// gives 4.8, cast down to 4.
		return (int) (super.getSlotLimit() * 1.2f);
	}

	@Override
	public AircraftOverlay createDescriptor()
	{
		// The overlay gets the low light effect, the B5n colour and normal textures, and this
		// model.
		return new AircraftOverlay(ParticleEffects.getLightEffectLow(), MissionScene.b5nTexture, MissionScene.b5nNormalTexture, this);
	}
	
}
