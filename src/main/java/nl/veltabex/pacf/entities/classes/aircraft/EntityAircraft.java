/*
 * Models one aircraft in the mission world, built from an AircraftModel into a scene node with
 * sound, propeller, shadow, control and steering helpers. Each update() samples the terrain,
 * steers, moves the aircraft along its heading, checks touchdown on its host, sets the engine
 * sound, tests for ground impact, emits damage smoke and fires weapons. The flightState value
 * decides what is allowed: deck states block movement, motion and hits, and landing states change
 * the label and the targeting score. A carried aircraft hangs under its AirWingController's scene
 * node, leaves world physics, and is put back into world physics when detached. Cruise speed and
 * turn rate come from the side's skill setting and the role, and are cached until either of them
 * changes.
 */
package nl.veltabex.pacf.entities.classes.aircraft;

import app.base.ScalingFrameSequencer;
import app.camera.DogfightCamera;
import app.moga.util.Color2;
import terrain.grid.TerrainSample;
import app.designer.annotations.ChildListProvider;
import app.designer.annotations.Hidden;
import app.designer.annotations.Property;
import app.anim.ease.Linear;
import app.anim.ease.Tween;
import app.effects.ParticleEffects;
import app.shader.material.ShadowEffect;
import app.audio.AudioSource;
import app.host.Host;
import app.scene.api.Movable;
import app.scene.api.Node;
import app.scene.api.Particle;
import app.scene.api.Selectable;

import java.util.ArrayList;
import java.util.Locale;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntityAction;
import nl.veltabex.core.entity.EntityActionRemove;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.core.steering.Context;
import nl.veltabex.core.steering.ContextLayer;
import nl.veltabex.core.steering.SteeringBlend;
import nl.veltabex.designer.core.MapObjectClassList;
import nl.veltabex.designer.core.ObjectClassProvider;
import nl.veltabex.designer.core.ObjectProperty;
import nl.veltabex.gfx.android.core.HitPair;
import nl.veltabex.pacf.DifficultyTuning;
import nl.veltabex.pacf.MessageQueue;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.air.AirWingController;
import nl.veltabex.pacf.air.AirWingHost;
import nl.veltabex.pacf.entities.actuators.ArrestorHook;
import nl.veltabex.pacf.entities.actuators.LandingGear;
import nl.veltabex.pacf.entities.actuators.LandingGear.GearState;
import nl.veltabex.pacf.entities.ammo.AmmoType;
import nl.veltabex.pacf.entities.ammo.ParticleEmitter;
import nl.veltabex.pacf.entities.ammo.EntityTorpedo;
import nl.veltabex.pacf.entities.ammo.EntityVisualWeapon;
import nl.veltabex.pacf.entities.classes.EntityCarrier;
import nl.veltabex.pacf.entities.classes.aircraft.models.AircraftModel;
import nl.veltabex.pacf.game.missions.builders.EntityGroupAircraft;
import nl.veltabex.pacf.resource.Resources2;
import nl.veltabex.types.CornerBoundingBox;
import nl.veltabex.types.Vector3;

import org.simpleframework.xml.Attribute;

/**
 * An aircraft object
 * 
 */
public class EntityAircraft extends EntityVisual implements ObjectClassProvider, ChildListProvider
{
	public final static float OVERLAY_SCALE = 10;
	public final static float NAMEPLATE_SCALE = 9;
	/**
	 * Scratch vector shared by all aircraft: update writes the world position of the smoke source
	 * into it just before emitting.
	 */
	final private static Vector3 smokePoint = new Vector3();
	/**
	 * Shared by every instance. buildLabel clears it first and returns a fresh String, so callers
	 * never hold the builder itself.
	 */
	private static StringBuilder labelBuilder = new StringBuilder();
	
	private boolean launched;
	EntityAircraft escortTarget;
	EntityAircraft wingman;
	private float turnRate;
	/**
	 * Role that the last refreshTuning computed for; together with skill it lets refreshTuning
	 * skip repeated work.
	 */
	private AircraftRole tunedRole;

	/**
	 * Aircraft function
	 */
	@Property(description = "Role for the aircraft",name = "Role") @Attribute(name = "role")	public AircraftRole role = AircraftRole.CAP;
	/**
	 * Read by applyLoadout to pick the weapon class, and by getActionClasses to offer the matching
	 * strike action; getChildren limits the choices to the model's slots.
	 */
	@Hidden	@Property(description = "Weapon load type", name = "Weapon") @Attribute(name = "weapon") public AmmoType weapon = AmmoType.NONE;

	/**
	 * Holds the crash cause text, or the display name of the entity whose damage destroyed the
	 * aircraft.
	 */
	public String statusText = "";

	/**
	 * Flight state
	 */
	public enum AircraftState
	{
		/** Parked on vessel's elevator */
		ELEVATOR,
		
		/** Parked on vessel's deck */
		PARKED,
		
		/** Launching from deck now */
		LAUNCHING,
		
		/** Airborne */
		COMBAT,
		
		/** Returning to vessel */
		RETURNING,
		
		/** Holding at lower altitude above vessel */
		HOLDING,
		
		/** Landing (final approach) */
		LANDING,
		
		/** Still in the sky but making an approach */
		APPROACH,
		
		/** Arrested on deck (hook engaged) */
		ARRESTED,
		
		/** Parked on deck */
		LANDED,

	}
	

	/**
	 * Sets the altitude term of cruiseSpeed, blocks canAttack for ESCORT and RECON, multiplies the
	 * view height for RECON, and changes the bonuses in computeTargetPriority.
	 */
	public enum AircraftRole
	{
		ESCORT,
		BOMBER,
		CAP,
		RECON
	}


	/**
	 * May be null; getController searches again when it is null or its owner is dead or disabled.
	 */
	private AirWingController controller = null;
	/**
	 * Starts at -1 so the first refreshTuning never matches the cached value.
	 */
	private int skill = -1;
	private int escortCount = 0;	
	public int maxSpeed = 15;		
	public float stallSpeed = 0.5f;			
	
	/**
	 * Refreshed in every update by the physics terrain query; altitude, the ground crash test, the
	 * shadow and steering read it.
	 */
	private final TerrainSample terrainSample = new TerrainSample();
	int spawnSlot = 0;
	float climbRate = 1f/12f;
	float bankOffset = 0f;
	float escortDistance = 450f;
	ArrayList<EntityAircraft> attackers = new ArrayList<EntityAircraft>();
	private EntityAction lastAction = null;
	
	
	public AircraftState flightState = AircraftState.ELEVATOR;
	private final Vector3 renderPosition = new Vector3();
	
	/**
	 * Scratch vectors reused by updateLanding for the wheel contact points.
	 */
	Vector3 gearPointLeft = new Vector3();
	Vector3 gearPointRight = new Vector3();
	/**
	 * Its settings follow health through updateSmoke.
	 */
	private final ParticleEmitter smokeEmitter = new ParticleEmitter(world);

	private final AircraftModel model;
	/**
	 * Taken from the model's nose gear point in node-local coordinates; update transforms it to
	 * world space for the smoke emitter.
	 */
	private final Vector3 smokeSource;
	
	protected final WeaponController weapons;
	private final AircraftOverlay overlay;
	private final AircraftControl control;
	private final AircraftSteering steering;						
	final AudioSource engineSound;
	protected PropellerModel propeller;
	public Particle nameplate;
	private final Movable movable;

	private final Tween tween;
	
	public final DogfightCamera attackRun;



	/**
	 * Aircraft constructor
	 * @param parent parent entity
	 * @param model XML model data
	 */
	public EntityAircraft(Entity parent,AircraftModel model)
	{
		super(parent,null);
		this.model = model;
		smokeSource = this.model.noseGear.clone();
		weapons = new WeaponController(this);
		
		sensorRange = 900f;
		overlay = model.createDescriptor();
		this.typeName = model.name;
		maxHealth = model.maxHealth;
		// The models give speeds in tens of the motion unit that ships, shells and bombs share.
		maxSpeed = (int) (model.maxSpeed * 10);
		stallSpeed = model.stallSpeed;
		// Runs before the node exists, because it only reads side, role and skill settings.
		refreshTuning();
		
		motion.setRate(9f);
		setEscortCount(0);
		// A new aircraft starts with no speed.
		motion.snapTo(0f);
		
		
		
		// The node must exist before the overlay, shadow, control and selection listener below
		// attach to it.
		node = scene.
				loadModel(model.modelPath,model.lowPath,overlay.parent,overlay.modelRoot,overlay.shadowRoot,null,false);
		node.setViewDistance(650);
		overlay.attachTo(this);
		
		new ShadowEffect(node,terrainSample,0.6f,1.5f,1.5f);
		control = new AircraftControl(this,motion,overlay);
		initVisual();	
		// The inherited steering field gets a SteeringBlend, while this class keeps its own
		// AircraftSteering in the private field of the same name; update drives the private one.
		super.steering = new SteeringBlend();
		steering = new AircraftSteering(this,control,terrainSample);
		node.addListener(createSelectable(overlay,control));
		
		engineSound = scene.
				createSound(null,"raw/rec_flightloop1.wav",1f,1f,150);	
		
		node.attachSound(engineSound);
		animated = true;
		
		// The propeller sits on the nose gear point and is scaled like the model.
		propeller = new PropellerModel(node,motion);
		propeller.setPosition(model.noseGear.x,model.noseGear.y,model.noseGear.z);
		
		propeller.setScale(this.model.modelScale);
		node.setRenderCondition(Node.RenderCondition.CAMERA_Z_LARGER_0);
		
		
		// The fast form of extend, as in the parameter of retractGear, so the gear is down at
		// once.
		control.gear.extend(true);
		
		// Only non-friendly aircraft get a nameplate; update sets its state from isArmed on every
		// frame.
		if (!isFriendly())
		{
			nameplate = createParticle(MissionScene.ingameTexture, null);
			nameplate.setSize(9f,9f);
			nameplate.setLife(3);
			nameplate.setState(0);
		}
		
		// The movable and the tween serve playHitEffect; update advances the tween by the frame's
		// milliseconds.
		this.movable = scene.createMovable();
		this.tween = new Tween(movable, node, Linear.INSTANCE);
		
		attackRun = new DogfightCamera(this);
		attackRun.setDistance(22);
		
		
	}



	/**
	 * For friendly aircraft, scans the steering context layer for enabled, living AirWingHosts of
	 * the same side and returns the controller of the nearest one, or null when the layer holds
	 * none. For other sides the lookup goes to MissionScene.findWeaponEntity. Only hosts inside
	 * the context layer can be found.
	 */
	private AirWingController findController()
	{
		AirWingController bestController;
		final ArrayList<?> list;
		final Vector3 source = getPosition();

		if (isFriendly())
		{
			bestController = null;
			float bestDistance = Float.MAX_VALUE;
			list = getContextLayer();

			// find closest controller on our side
			for (int i = 0; i < list.size(); i++)
			{
				Entity e = (Entity) list.get(i);
				
				if (e.getSide() != getSide())
				{
					continue;
				}
				
				if (!e.isEnabled() || !e.isAlive())
				{
					continue;
				}
				
				if (e instanceof AirWingHost)
				{
					float distance = e.getPosition().distanceTo(source);
					// The first host found always wins the first comparison; because the test is a
					// strict less-than, the earlier host keeps a tie.
					if (bestController == null || distance < bestDistance)
					{
						bestController = ((AirWingHost)e).getController();
						bestDistance = distance;
					}
				}
			}
		}
		else
		{
			return MissionScene.findWeaponEntity(world,this);
		}
		
		return bestController;
	}



	/**
	 * Builds up to four lines: the optional top label, the callsign (friendly only), the model
	 * name with the controller owner's name for a friendly aircraft, and, for a friendly aircraft
	 * in a mission group, a status line. getLabel joins the lines with spaces and applyTopLabel
	 * shows them on the node.
	 */
	private String buildLabel()
	{
		labelBuilder.setLength(0);
		
		if (topLabel != null)
		{
			labelBuilder.append(topLabel).append("\n");
		}
		
		// add callsign
		if (isFriendly())
		{
			if (callsign != null)
			{
				labelBuilder.append(callsign).append("\n");
			}
		}
		
		
		labelBuilder.append(model.name);
		
		if (isFriendly() && controller != null)
		{
			labelBuilder.append(" (").append(controller.getOwner().getName(false)).append(")");
		}
		
		EntityGroupAircraft gr = getMissionGroup();
		
		if (isFriendly() && gr != null)
		{
			labelBuilder.append("\n");
			// During the landing phase, the status text is leaving when a controller exists and
			// return-to-base when none does.
			if (isLandingPhase())
			{
				if (controller != null)
				{
					labelBuilder.append(MessageQueue.format(Resources2.Strings.flightstate_leaving, null));									
				}
				else
				{
					labelBuilder.append(MessageQueue.format(Resources2.Strings.flightstate_returntobase, null));
				}				
				
			}
			else 
			{
				// The instanceof test also covers a null escortTarget, which falls back to the
				// group's task label.
				if ((escortTarget instanceof EntityAircraft))
				{
					labelBuilder.append(MessageQueue.format(Resources2.Strings.flightstate_escort, null));
					labelBuilder.append(":");
					// The English locale keeps the upper-casing the same on every device locale.
					labelBuilder.append((escortTarget.getName(false)).toUpperCase(Locale.ENGLISH));
				}
				else
				{
					labelBuilder.append(gr.taskLabel);
				}
			}

		}
	
		return labelBuilder.toString();
	}


	/**
	 * Called from update after the aircraft has moved. It does nothing without a controller. On
	 * every frame it arms the hook only over ship hosts and lets the hook try to catch a wire on
	 * the host. It then finishes a landed, stopped aircraft, and for APPROACH, ARRESTED or LANDED
	 * with the gear fully extended it snaps the wheels onto the deck.
	 */
	private void updateLanding()
	{
		final LandingGear gear = control.gear;
		final ArrestorHook hook = control.hook;		
		final AirWingController controller = getController();

		if (controller == null)
		{
			return;
		}

		if (hook != null)
		{
			hook.setEnabled(controller.isShip()); 
		}

		if (hook != null && controller != null)
		{
			if (controller.isShip())
			{
				hook.catchWire(controller.getHost());
			}
		}
		
		// completeLanding deactivates the aircraft once its speed is zero and the throttle has
		// settled; the state remains LANDED, so the touchdown code below still runs this frame.
		if (flightState == AircraftState.LANDED)
		{
			if ((motion.getCurrent() == 0) && control.throttle.isAtTarget())
			{
				completeLanding(controller);
			}			
		}
		
		if (!(flightState == AircraftState.APPROACH ||
				flightState == AircraftState.ARRESTED ||
				flightState == AircraftState.LANDED))
		{
			return;
		}

		// The gear must be fully EXTENDED; the states in between skip touchdown.
		if (gear.getState() != LandingGear.GearState.EXTENDED)
		{
			return;
		}	
		
		
		// determine if we have touchdown
		setGearPoints(gearPointLeft,gearPointRight);
		final AirWingHost vessel = controller.getHost();
		boolean touchdownLeft = vessel.containsPoint(gearPointLeft);
		boolean touchdownRight = vessel.containsPoint(gearPointRight);
		final float landingHardnessFactor = -0.15f;
		
		// The host's range value is used as the deck height.
		float deckLevel = vessel.getRange();
		
		// Only player aircraft can crash on a hard landing. With the deck at 5, hardLimit is 4.85,
		// and a wheel over the deck below 4.85 destroys the aircraft.
		if (isPlayer())
		{
			final float hardLimit = deckLevel + landingHardnessFactor;

			if ((touchdownLeft && gearPointLeft.z < hardLimit) || (touchdownRight && gearPointRight.z < hardLimit))
			{
				if (!isDestroyed())
				{
					statusText = Host.getString(Resources2.Strings.hard_landing_crashcause);
				}
				
				// crash on a hard landing
				crash(false);

				if (hook != null)
				{
					hook.trigger("crg",true);
				}
				
				return;
			}
		}
		
		// A wheel over the deck is clamped to deck height before the pitch is derived from both
		// wheels.
		if (touchdownLeft)
		{
			gearPointLeft.z = deckLevel;
		}
		
		if (touchdownRight)
		{
			gearPointRight.z = deckLevel;
		}
		
		if (touchdownLeft || touchdownRight)
		{
			
			// renormalize position
			control.pitch.snapTo(gearPointRight.pitchTo(gearPointLeft));
			control.applyPitch(node);
			final LandingGear ld = control.gear;
			Node left = ld.leftGear;
			Node right = ld.rightGear;
			left.localToWorld(left.getBounds().getCenterAtMaxZ(),gearPointLeft);
			right.localToWorld(right.getBounds().getCenterAtMaxZ(),gearPointRight);
			
			// Lifts the node by the gap between the deck and the lower wheel. With the deck at 5
			// and wheels at 4.9 and 5.02, deltaY is 0.1.
			float deltaY = deckLevel - (gearPointLeft.z < gearPointRight.z ? gearPointLeft.z : gearPointRight.z);		
			getNodePosition().z += deltaY;
			
			// both wheels down
			if (touchdownLeft && touchdownRight)
			{
				if (controller.isShip())
				{
					// landing is supposed to be arrested, not here
				}
				else
				{	
					flightState = AircraftState.LANDED;
			
					actions.stop();
					gear.extend(true);
					
					final float deck = 0;
					motion.setTarget(deck);
					setThrottle(maxSpeed);
										
				}
			}
		}
	}



	private void refreshTuning()
	{
		// The local side is tuned with the friendly skill setting and every other side with the
		// enemy skill setting; that skill value is what gets cached in the field skill.
		int skill = getSide() == world.getPhase() ? MissionScene.missionStateDisplay.friendlySkill : MissionScene.missionStateDisplay.enemySkill;
		
		// Tuning is recomputed only when the skill value or the role differs from the cached one.
		if (this.skill == skill && tunedRole == getRole())
		{
			return;
		}
		
		this.skill = skill;
		tunedRole = getRole();
		
		// Base altitude term by role: ESCORT 500, CAP 1000, RECON 750, and 100 for every other
		// role (BOMBER).
		final float altitude_ft;
		
		if (getRole() == AircraftRole.ESCORT)
		{
			altitude_ft = 500f;
		}
		else if (getRole() == AircraftRole.CAP)
		{
			altitude_ft = 1000f;
		}
		else if (getRole() == AircraftRole.RECON)
		{
			altitude_ft = 750f;
		}
		else
		{
			altitude_ft = 100f;
		}
		
		// Adds a random 0–50 and 35 for each skill point below 10. A CAP aircraft at skill 6 gets
		// 1000 + 0..50 + 140, so 1140 to 1190.
		cruiseSpeed = (altitude_ft) +				
				(float) Math.random() * 50 +				
				((10 - skill) * 35);
		
		// getSkill already returns the value stored above. At skill 0 the turn rate is exactly 1;
		// at skill 10 it falls between 0.05 and 1.
		turnRate = 1f - (float) (Math.random() * 0.95 * (getSkill() / 10f));
		
		// The 0.01 floor is only reached for skill values above 10.
		if (turnRate < 0.01f)
		{
			turnRate = 0.01f;
		}
	}


	public String getLabel()
	{
		// Gives the label as a single line.
		return buildLabel().toString().replace("\n"," ");
	}
	

	public EntityGroupAircraft getMissionGroup()
	{
		// The cast expects the group to be an EntityGroupAircraft.
		return (EntityGroupAircraft) getGroup();
	}

	/**
	 * Any loaded torpedo makes the aircraft a torpedo bomber, any other weapon a bomber, and no
	 * weapons gives the model name.
	 */
	public String getTypeName()
	{
		if (weapons.hasWeapons())
		{
			if (weapons.isLoaded(EntityTorpedo.class))
			{
				return MessageQueue.format(Resources2.Strings.aircraft_type_torpedobomber, null);
			}
			else
			{
				return MessageQueue.format(Resources2.Strings.aircraft_type_bomber, null);
			}
		}
		else
		{
			return typeName;
		}
	}



	public float getBoundRadius()
	{
		// Half of maxHealth; a model with 40 health gets a radius of 20.
		return maxHealth * 0.5f;
	}
	
	public AircraftRole getRole()
	{
		return role;
	}
	
	public float getAltitude()
	{
		// Height above the terrain sample taken in the last update.
		return getPosition().z - terrainSample.getDepth();
	}



	public WeaponController getWeapons()
	{
		return weapons;
	}

	public boolean hasGunPosition()
	{
		return model.gunPosition != null;
	}

	public boolean isArmed()
	{
		return weapons.hasWeapons();
	}

	/**
	 * Requires retracted gear, no weapons attached and at least 25 health; canAttack relies on
	 * these same tests.
	 */
	public boolean canLaunch()
	{
		if (getGearState() != GearState.RETRACTED)
		{
			return false;
		}
		
		if (isArmed())
		{
			return false;
		}
		
		return getHealth() >= 25;
	}

	public boolean isBankSettled()
	{		
		// Reports whether the throttle control has reached its target.
		return control.throttle.isAtTarget();
	}

	public boolean isGearExtended()
	{
		return control.gear.getState() == GearState.EXTENDED;
	}

	public boolean isOnDeck()
	{
		switch (flightState)
		{
			case ELEVATOR:
			case PARKED:
			case LANDED:
			case ARRESTED:
			case LAUNCHING:
				return true;
			default:
				return false;
		}
	}

	public boolean isHookDown()
	{
		ArrestorHook hook = control.hook;
		
		if (hook == null)
		{
			return false;
		}

		if (hook.getState() == GearState.EXTENDED)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public boolean isHookCaught()
	{
		ArrestorHook hook = control.hook;
		
		if (hook == null)
		{
			return false;
		}
		
		return hook.isCaught();
	}

	/**
	 * True in the landing and deck states; false for COMBAT, RETURNING and HOLDING.
	 */
	public boolean isAirborneOrDeck()
	{
		switch (flightState)
		{
			case APPROACH:
			case ARRESTED:
			case LANDED:
			case LANDING:	
			case ELEVATOR:
			case PARKED:
			case LAUNCHING:
				return true;
	
			default:
				return	false;
		}
	}

	public boolean isHeadingReady()
	{		
		return control.heading.isAtTarget();
	}



	public boolean isLandingPhase()
	{
		switch (flightState)
		{
			case APPROACH:
			case ARRESTED:
			case LANDED:
			case HOLDING:
			case LANDING:
			case RETURNING:
				return true;	
			default:
				return	false;
		}
	}

	
	/**
	 * The active AircraftAction decides on navigation; any other action, or none, allows it as
	 * long as the parent class does.
	 */
	@Override
	public boolean canNavigate()
	{
		if (!super.canNavigate())
		{
			return false;
		}
		
		// defer to the active aircraft action
		EntityAction action = actions.active();
		
		if (action instanceof AircraftAction)
		{
			return ((AircraftAction) action).allowsNavigation();
		}
		else
		{
			return true;
		}
	}


	public boolean isPitchReady()
	{		
		return control.pitch.isAtTarget();
	}
	
	
	/**
	 * Detaches every weapon, then for a type other than NONE adds as many of its weapon class as
	 * the controller reports available.
	 */
	public void applyLoadout()
	{
		weapons.detachAll();
		
		if (weapon == AmmoType.NONE)
		{
			return;
		}
		
		final Class<? extends EntityVisualWeapon> weaponClass = weapon.getWeaponClass();
		
		int count = weapons.countAvailable(weaponClass);
		
		for (int i = 0; i < count; i++)
		{
			weapons.add(weaponClass);
		}
	}



	@Override
	public void applyMovement()
	{
		super.applyMovement();
		
		// Caps the height after the parent's movement at the mission's maximum altitude.
		if (getNodePosition().z > MissionScene.missionStateDisplay.maxAltitude)
		{
			getNodePosition().z = MissionScene.missionStateDisplay.maxAltitude;
		}
	}

	public void detachAudio()
	{
		node.detach(engineSound);
	}



	@Override
	public void notifyStateChanged()
	{
		super.notifyStateChanged();
		
		// Refreshes the mission state display whenever this aircraft's state changes.
		MissionScene.missionStateDisplay.update();
	}
	
	/**
	 * getPitch and setPitch both act on the control named heading, and getRoll and setRoll on the
	 * one named pitch; keep each pair together when changing either.
	 */
	public float getPitch()
	{
		return control.heading.getCurrent();
	}



	public float getRoll()
	{
		return control.pitch.getCurrent();
	}



	/**
	 * onPrepare first puts the aircraft into flying trim, and the lines after it override that
	 * trim for a deck start: steering off, ELEVATOR, full throttle, gear down, no speed. Reversing
	 * the order would leave the aircraft flying.
	 */
	public void prepareLaunch()
	{
		launched = true;
		
		onPrepare();
		getSteering().setEnabled(false);
		flightState = AircraftState.ELEVATOR;
		control.throttle.snapTo(maxSpeed);
		control.gear.extend(true);
		motion.snapTo(0);		
		// The aircraft joins the world resting nose-up on its tail wheel; its host hangs the node
		// under its own.
		control.heading.snapTo(launchHeading);
		spawn();
		// The host carries the node, so it leaves world physics; reattach adds it back.
		world.getPhysics().removeNode(node);
	}



	void sprayWheels()
	{
		control.gear.addWheelSpray();
	}



	@Override
	public void remove()
	{		
		// The parent's removal runs first, then the hook, the controller's engagement and the
		// nameplate particle are released.
		super.remove();
		ArrestorHook hook = control.hook;
		if (hook != null)
		{
			hook.trigger("rmvvw",false);
		}
		
		// Give back controlled aircraft
		if (controller != null)
		{
			controller.clearEngagement(this);
		}		
		
		if (nameplate != null)
		{
			removeParticle(nameplate);			
		}
	}



	/**
	 * Succeeds only from PARKED; an aircraft that is already LAUNCHING also returns false, which
	 * isLaunchReady accounts for.
	 */
	public boolean startLaunch()
	{
		if (flightState != AircraftState.PARKED)
		{
			return false;
		}
		else
		{
			flightState = AircraftState.LAUNCHING;
			return true;
		}
	}



	/**
	 * Steps by health: above 90 all settings are zero, and at 60 health the emitter gets (300, 7,
	 * 3).
	 */
	public void updateSmoke()
	{
		int health = getHealth();
		
		// more damage gives denser smoke
		if (health > 90)
		{
			smokeEmitter.configure(0, 0, 0);			
		}
		else if (health > 75)
		{
			smokeEmitter.configure(600, 11, 2);			
		}
		else if (health > 50)
		{
			smokeEmitter.configure(300, 7, 3);			
		}
		else if (health > 25)
		{
			smokeEmitter.configure(150, 5, 4);			
		}
		else
		{
			smokeEmitter.configure(80, 0, 8);			
		}
	}
	
	
	/**
	 * Overridable factory for the node's selection listener.
	 */
	protected Selectable createSelectable(AircraftOverlay overlay, AircraftControl control)
	{
		return new SteeringAction(this.getNode(), control, overlay);
	}



	public void reloadModel()
	{
		applyLoadout();
	
		updateSmoke();
	}
	
	@Override
	public void onDamage(Entity e, HitPair hitLocation)
	{
		super.onDamage(e,hitLocation);
		
		updateSmoke();
		
		// The damaging entity's name becomes the status text only once the hit has destroyed the
		// aircraft.
		if (isDestroyed())
		{
			statusText = e.getDisplayName(true);
		}
	}
	



	public void setAirWing(AirWingController controller)
	{
		this.controller = controller;
	}



	public void setOverlayVisible(boolean draw)
	{
		if (nameplate != null)
		{
			nameplate.setState(draw ? 1 : 0);
		}		
	}



	public void setThrottle(float throttle)
	{
		control.throttle.setTarget(throttle);
	}



	public int getSkill()
	{
		return skill;
	}


	@Override
	public Vector3 getOrientation()
	{
		// Reuses one scratch vector, so the result changes on the next call. The x value is the
		// heading wrapped into 0..360, so -30 becomes 330 for any heading from -360 up.
		renderPosition.copyFrom(super.getOrientation());
		renderPosition.x = (control.heading.getCurrent() + 360) % 360;
		return renderPosition;
	}


	@Override
	public void onPrepare()
	{
		// Resets to flying trim: COMBAT state, centred controls, retracted gear and speed at stall
		// speed, before the parent's preparation and a fresh label.
		reloadModel();
		
		getSteering().setEnabled(true);
		flightState = AircraftState.COMBAT;
		getNodeAngles().set(0,0,0);

		control.pitch.snapTo(0);
		control.heading.snapTo(0);
		control.throttle.snapTo(0);
		control.gear.retract(true);

		motion.snapTo(getMinSpeed());
		
		super.onPrepare();
		
		applyTopLabel();
	}




	@Override
	public float getSafeRadius()
	{
		// add 'safe bubble' when player controlled
		if (isPlayer())
		{
			// Player aircraft get a 10-unit margin beyond the usual safe radius.
			return super.getSafeRadius() + 10;
		}
		else
		{
			return super.getSafeRadius();
		}		
	}


	
	@Override
	public boolean update()
	{
		if (!super.update())
		{
			return false;
		}
		// Per-frame pilot hook, empty here.
		updateAI();
		
		tween.update(world.timeStepMillis);
		
		final Vector3 position = getPosition();
		
		// The terrain sample must be fresh before steering, altitude and the ground test read it.
		world.getPhysics().sampleTerrain(position, terrainSample);
		
		steering.update(position);
		
		if (nameplate != null)
		{
			// Replaces whatever setOverlayVisible set, on every frame.
			nameplate.setState(isArmed() ? 1 : 0);
			nameplate.position().copyFrom(position);
		}
		
		// Parked and elevator aircraft do not move themselves; their host carries them.
		if (flightState != AircraftState.PARKED && flightState != AircraftState.ELEVATOR)
		{			
			// The value passed to advance is the frame delta.
			advance(world.timeStep);
		}
		
		
		
		updateLanding();
		
		// adjust engine sound based on velocity
		float volume = 1 + motion.getCurrent() * (0.2f / maxHealth);
		float deltavelocity = (getPitch() / 90f) * -0.3f;
		engineSound.setPitch(volume + deltavelocity);		
		engineSound.setVolume(volume + (deltavelocity > 0 ? deltavelocity :0));
		
		// scale engine volume
		float engineLoad = MissionScene.missionState.getEngineVolume()/100f;		
		
		if (!isFriendly())
		{
			engineSound.setVolume(0.8f * engineLoad);
			engineSound.setFlags(false,true);
		}
		else
		{
			engineSound.setVolume(0.3f * engineLoad);
			engineSound.setFlags(true,true);
		}
		
		// Orientation is applied after the landing code has adjusted pitch and position.
		control.applyOrientation(node,isDestroyed(),getMotionValue(),world.timeStep);	
		
		
		// test if we no longer fly
		if (position.z < 0 || position.z < terrainSample.depth)
		{
			// Deck states are exempt, so parked or landed aircraft standing on a host are not
			// crashed.
			if (!isOnDeck())
			{
				// A cause already recorded by the damage that destroyed the aircraft is kept.
				if (!isDestroyed())
				{
					statusText = Host.getString(Resources2.Strings.aircraft_ground_crash);
				}
				
				crash(true);
				return false;
			}
		}
		
		// update smoke
		if ((!inFlight || (flightState != AircraftState.LANDING && flightState != AircraftState.APPROACH && flightState != AircraftState.ARRESTED)) && 
				node.isVisible() && smokeEmitter.isReady())
		{
			node.localToWorld(smokeSource,smokePoint);
			smokeEmitter.emit(smokePoint);
		}
		
		// update weapons
		weapons.fire();
		
		
		return true;
	}
	

	public void retractGear(boolean fast)
	{
		control.gear.retract(fast);
	}



	/**
	 * Calls the parent's destroy directly, so the crash action, mayday and nameplate handling of
	 * this class's destroy are skipped. A spectacular crash adds dust, and the explosion sound
	 * gets a random pitch from 0.7 to 1.0.
	 */
	public void crash(boolean spectacular)
	{
		super.destroy();
		
		if (spectacular)
		{
			ParticleEffects.getInstance().spawnDust(getPosition(),4.5f);
		}

		ParticleEffects.getInstance().spawnExplosion((Node) null,getPosition(),3.5f);
		scene.playSound(getPosition(), "raw/rec_explosion.wav", 1f, (float) (Math.random() * 0.3f) + 0.7f, 150,true);
		
		deactivate();
	}
	
	
	@Override
	public void reinitialize()
	{
		// Retunes before the parent reinitializes, so a changed skill setting or role takes
		// effect.
		refreshTuning();
		
		super.reinitialize();
	}
	
	
	public void extendHook(boolean fast)
	{
		// Models without an arrestor hook have a null hook, and both hook methods do nothing for
		// them.
		ArrestorHook hook = control.hook;
		
		if (hook == null)
		{
			return;
		}
		
		hook.extend(fast);
	}



	public void retractHook(boolean fast)
	{
		ArrestorHook hook = control.hook;
		
		if (hook == null)
		{
			return;
		}
		
		hook.retract(fast);
	}



	public AirWingController getController()
	{
		if (isPlayer())
		{
			// Player-controlled aircraft re-run the search on every call, so the nearest friendly
			// host always wins.
			// Until a host is in reach they keep the one that launched them.
			AirWingController found = findController();
			if (found != null)
				controller = found;
			// One put in the air away from any host takes its side's host.
			else if (controller == null)
				controller = MissionScene.findWeaponEntity(world, this);
			return controller;
		}
		
		// An egressing aircraft without a controller stays without one rather than searching
		// again.
		if (controller == null && actions.active() instanceof AircraftActionEgress)
		{
			return null;
		}
		
		Entity entity = controller != null ? controller.getOwner() : null;
		
		// recompute controller...
		if (entity == null || !entity.isAlive() || !entity.isEnabled())
		{
			controller = findController();
		}		
		
		return controller;
	}
	
	
	/**
	 * The strike action matching the loaded weapon is offered only when the model has that slot;
	 * egress, protect and remove are always offered.
	 */
	@Override
	public MapObjectClassList getActionClasses()
	{
		MapObjectClassList list = new MapObjectClassList();

		switch (weapon)
		{
		case BOMB:
			if (model.weaponSlots.hasBomb())
				list.add(BomberActionDiveBomb.class);
			break;
		case ROCKET:
			if (model.weaponSlots.hasRocket())
				list.add(BomberActionRocketStrafe.class);
			break;
		case TORPEDO:
			if (model.weaponSlots.hasTorpedo())
				list.add(BomberActionTorpedoBomb.class);
			break;
		default:
			break;
		}
		list.add(AircraftActionEgress.class);
		list.add(AircraftActionProtect.class);
		
		list.add(EntityActionRemove.class);
		
		return list;
	}
	

	@Override
	public void onActionUpdate()
	{
		super.onActionUpdate();
		
		// only refresh the label when the active action changed
		EntityAction action = actions.active();
		
		// Compares by reference, so the label is rebuilt only when a different action becomes
		// active.
		if (lastAction == action)
		{
			return;
		}
		lastAction = action;
	
		applyTopLabel();		
	}
	

	@Override
	public void onActivate()
	{
		super.onActivate();
		
		if (nameplate != null)
		{
			// The nameplate particle joins the scene here; remove and destroy take it out again.
			addParticle(nameplate);
		}
	}



	@Override
	public boolean canMove()
	{
		if (flightState == AircraftState.LANDED || flightState == AircraftState.ELEVATOR)
		{
			// disable if landed on elevator or deck by disabling movement here...
			return false;
		}
		else
		{
			return super.canMove();
		}
	}



	@Override
	protected void applyTopLabel()
	{
		node.setLabel(buildLabel(),Color2.WHITE_TRANSLUCENT,ParticleEffects.shadowAlias,ParticleEffects.fontTexture);
	}


	/**
	 * Order of steps: the parent's destroy, hook, flash and sound, controller release, and a
	 * mayday for the local side when not in flight. Smoke then rises to its densest, and the
	 * actions are cleared. An aircraft on deck crashes at once; otherwise a crash action is put
	 * first in the queue and flies it down.
	 */
	@Override
	public void destroy()
	{
		super.destroy();
		
		ArrestorHook hook = control.hook;
		if (hook != null)
		{
			hook.trigger("dstry",true);
		}
		
		// spawn explosion
		final Particle flash = createParticle(ParticleEffects.explodeTexture,
		new ScalingFrameSequencer(2.0f, 2.0f, 0, 16, 50, 0,0.2f));
		
		scene.playSound(getPosition(), "raw/rec_explosion.wav", 1f, 1.4f, 120,true);
		
		// set particle position
		flash.position().copyFrom(getPosition());
		addParticle(flash);
		
		AirWingController controller = getController();
		
		if (controller != null)
		{
			controller.clearEngagement(this);		
		}
		
		// Uses the same local-side test as refreshTuning.
		if (!inFlight && (getSide() == world.getPhase()))
		{
			MessageQueue.getInstance().postMessage(this,Resources2.Strings.aircraft_mayday_mayday_going_down, 4, 2);
		}
		
		updateSmoke();
		
		actions.clear();
		
		
		if (isOnDeck())
		{
			crash(false);
			return;
		}
		
		if (nameplate != null)
		{
			removeParticle(nameplate);			
		}		
		
		actions.insert(0,new AircraftActionCrash(this));		
		
	}



	/**
	 * With a living controller, the aircraft only leaves when its node hangs under that
	 * controller's scene node. It then registers with the host, adds back the motion value that
	 * attachTo subtracted, and returns to world physics. Without a living controller it returns to
	 * world physics from whatever parent it has.
	 */
	public void detachFromGroup()
	{
		
		Node parent = node.getParent();
		
		if (controller != null && !controller.getOwner().isDestroyed())
		{
			if (parent == controller.getSceneNode())
			{
				controller.getHost().addAircraft(this);
			}
			else
			{
				return;
			}
			addProgress(controller.getOwner().getMotionValue());
			reattach(parent);
		}
		else
		{
			reattach(parent);
		}
	}



	public boolean isLaunching()
	{
		return flightState == AircraftState.LAUNCHING;
	}

	public GearState getGearState()
	{
		return control.gear.getState();
	}



	public String getCallsign()
	{
		return callsign;
	}



	public ContextLayer getContextLayer()
	{
		return steering.getLayer();
	}



	public boolean canAttack()
	{
		// Because canLaunch demands no weapons attached, only an unarmed aircraft with retracted
		// gear, a cannon slot, enabled weapons and more than 35 health in COMBAT can attack. At 30
		// health it cannot.
		return role != AircraftRole.ESCORT && role != AircraftRole.RECON &&
				flightState == AircraftState.COMBAT && weapons.isEnabled() && canLaunch() && model.weaponSlots.hasCannon() && getHealth() > 35;
	}




	public AircraftModel getModel()
	{
		return model;
	}




	public float getMaxSpeed()
	{
		return maxSpeed;
	}




	public float getViewHeight()
	{
		if (role == AircraftRole.RECON)
		{
			// report a higher view height for wider visual coverage
			return getNodePosition().z * 5;
		}
		else
		{
			return getNodePosition().z;
		}
	}




	public int getEscortCount()
	{
		return escortCount;
	}

	
	/**
	 * Always stores the controller, even null. If the node is not yet a child, converts its
	 * position into the parent's local space, subtracts the parent's rotation, takes it out of
	 * world physics and subtracts the owner's motion value; detachFromGroup reverses each step.
	 */
	public void attachTo(AirWingController controller)
	{
		this.controller = controller;

		Node parent = controller != null ? controller.getSceneNode() : null;
		
		// if not already a child attach (instead of assign)
		if (controller == null || node.getParent() == parent)
		{
			return;
		}
		
		// alter position and parent
		Vector3 position = new Vector3();
		parent.worldToLocal(getNodePosition(), position);
		getNodePosition().copyFrom(position);
		getNodeAngles().subtract(controller.getSceneNode().getRotation());
		
		// A single +360 wraps each angle: node x of 10 under a parent rotation of 90 gives -80,
		// which becomes 280.
		if (getNodeAngles().x < 0)
		{
			getNodeAngles().x += 360;
		}
		if (getNodeAngles().y < 0)
		{
			getNodeAngles().y += 360;
		}
		if (getNodeAngles().z < 0)
		{
			getNodeAngles().z += 360;
		}
		
		world.getPhysics().removeNode(node);		
		parent.addChild(node);
		
		addProgress(-controller.getOwner().getMotionValue());		
	}


	
	@Override
	public HitPair getRenderable(Vector3 ray)
	{
		// The whole node's bounds serve as the hit; the second part of the pair stays unset.
		if (node.containsPoint(ray))
		{
			HitPair pair = new HitPair();
			pair.firstNormal = node.getBounds();
			pair.first = node;
			return pair;
		}
		else
		{
			return null;
		}
	}


	/**
	 * Tries to position the aircraft to be aimed at the specified target
	 * @param target position to aim at
	 * @return True when pitch and heading are both within 5 degrees of the target
	 */
	public boolean aimAt(final Vector3 target)
	{
		// Aiming holds only when both the unscaled pitch angle and the heading difference are
		// within 5 degrees. The pitch angle is scaled by twice turnRate and capped at ±85 for
		// setRoll. With turnRate 0.5 and an angle of 30, setRoll gets 30 and aiming is false. The
		// heading to the target, capped at ±70, goes to setPitch.
		Vector3 source = getPosition();
		
		float headingToTarget = source.headingTo(target);
		// determine pitch up/down
		float pitchToTarget = source.angleTo(getHeading(),target);		
		boolean aiming = true;
		
		// steer towards bogey!
		if (Math.abs(pitchToTarget) > 5)
		{
			aiming = false;
		}

		pitchToTarget *= (2f * turnRate);
		
		pitchToTarget = pitchToTarget > 85 ? 85 : (pitchToTarget < -85 ? -85 : pitchToTarget); 
		
		setRoll(pitchToTarget);
		
		if (Math.abs(getHeading() - headingToTarget) > 5)
		{
			aiming = false;
		}
		
		headingToTarget = headingToTarget > 70 ? 70 : (headingToTarget < -70 ? -70 : headingToTarget);
		
		setPitch(headingToTarget);
		
		return aiming;
	}





	



	@Override
	public float getMotionValue()
	{
		// Parked aircraft report no motion. Otherwise getPitch adds up to 20: a getPitch of 45
		// adds 10. advance and applyOrientation both use this value.
		switch (flightState)
		{
			case ELEVATOR:
			case PARKED:
				return 0;
				
			default:
				float bvalue = getPitch() / 90f;
				return super.getMotionValue() + (bvalue * 20);
				
				
				
		}
		
	}



	



		
	@Override
	public void setActive(boolean activation)
	{
		super.setActive(activation);
		
		ContextLayer layer = getContextLayer();
		
		if (activation)
		{
			// The layer is initialised at the current position before steering can read it from
			// contextLayers.
			layer.initialUpdate(getPosition());
			contextLayers.add(layer);
		}
		else
		{
			contextLayers.remove(layer);
		}
	}


	


	public void setRoll(float angle)
	{
		control.pitch.setTarget(angle);
	}

	/**
	 * Compute a priority score for aircraft targeting
	 * @param target
	 * @return score
	 */
	protected int computeTargetPriority(EntityAircraft target)
	{
		// ignore aircraft that are heading home
		if (target.isLandingPhase())
			return 0;

		
		int score;

		switch (target.flightState)
		{
			case COMBAT:
				score = 3;
				break;
			default:
				score = 1;
		}
		
		// This local shadows the wingman field; it holds the target's escort target.
		EntityAircraft wingman = target.escortTarget;
		
		boolean hasWingman = wingman != null; 
		boolean sameGroup = hasWingman ? wingman.getGroup() == getGroup() : false;			
		boolean armed = target.isArmed();
		
		if (hasWingman || armed)
		{
			if (hasWingman && role == AircraftRole.CAP)
			{
				score++;				
			}
			
			if (sameGroup && role == AircraftRole.ESCORT)
			{
				score++;
	
				if (wingman.isArmed())
				{
					score += 2;
				}
			}
			else if (armed && role == AircraftRole.CAP)
			{
				score += 2;

				// prefer bombers that are attacking a carrier
				EntityAction action = target.actions.active();
					
				if (action instanceof BomberAction)
				{
					Entity tgt = ((BomberAction)action).getTarget();
					
					if (tgt instanceof EntityCarrier)
					{
						if (((EntityCarrier)tgt).getController() == controller)
						{
							score++;
						}
						
						score++;
					}
				}					
			}
		}
			
		if (target.isFriendly())
		{
			score += DifficultyTuning.getDifficultyRank();
		}
		
		// lower the score for targets already engaged by a formation
		int formation = target.attackers.size(); 
		
		if (formation > 0)
		{
			score -= (formation >= 3 ? 3 : formation);
		}
		
		return (score);
	}





	public void setGearDown(boolean extend)
	{
		// Uses the slow form of extend and retract.
		if (extend)
			control.gear.extend(false);
		else
			control.gear.retract(false);
	}


	public void setPitch(float angle)
	{
		control.heading.setTarget(angle);
	}




	/**
	 * Halves roll angles under 35 degrees and caps them at ±75: 20 becomes 10, 50 stays 50, 100
	 * becomes 75. The pitch target is the height difference capped at ±45, so a 60-unit climb asks
	 * for 45. It always returns false.
	 */
	public boolean steerTowards(Vector3 targetPosition)
	{
		Vector3 source = getPosition();

		float pitch = source.angleTo(getHeading(),targetPosition);
		
		// always half-pitch in cone
		if (Math.abs(pitch) < 35)
		{
			pitch /= 2;
		}				
		pitch = pitch > 75 ? 75 : (pitch < -75 ? -75 : pitch);	
		setRoll(pitch);
			
		float heading = targetPosition.z - source.z;
		
		heading = heading > 45 ? 45 : (heading < -45 ? -45 : heading);
		
		setPitch(heading);
		
		return false;
	}

	
	/**
	 * Reverses attachTo: adds the parent's rotation back, detaches the node, converts its position
	 * to world space in place and returns it to world physics. It does nothing for a null parent.
	 */
	private void reattach(Node parent)
	{
		if (parent == null)
		{
			return;
		}
		getNodeAngles().add(parent.getRotation());
		parent.detach(node);
		parent.localToWorld(getNodePosition(), getNodePosition());
		world.getPhysics().add(node);
	}


	@Override
	public void onHit(Entity source, HitPair hitPair)
	{
		// A dead aircraft ignores further hits.
		if (!isAlive())
		{
			return;
		}
		
		switch (flightState)
		{
			case APPROACH:
				// On approach, a hit whose bounds are the host's own bounds is deck contact and is
				// ignored; every other hit falls through to the parent's handling, as in the
				// states not listed.
				if (hitPair != null && (matchesBounds(hitPair.firstNormal) || matchesBounds(hitPair.secondNormal)))
				{
					return;
				}
				else
				{
					break;
				}
			case ARRESTED:
			case LANDED:
			case ELEVATOR:
			case PARKED:
			case LAUNCHING:
				return;
		}		
		super.onHit(source, hitPair);
	}

	
	public void setEscortCount(int escortCount)
	{
		this.escortCount = escortCount;
	}


	public void completeLanding(AirWingController controller)
	{
		// Deactivates, returns the aircraft to the controller's stock, then calls the onLanded
		// hook.
		flightState = AircraftState.LANDED;
		deactivate();		

		if (controller != null)
		{
			controller.refundAircraft(this);
		}		
		onLanded();
	}
	
	private boolean matchesBounds(CornerBoundingBox bb)
	{
		AirWingController controller = getController();
		
		if (controller == null)
		{
			return false;
		}
		
		// Compares bounds by reference, not by extent.
		return controller.getHost().getBounds() == bb ? true : false;
	}
			


	public void setCallsign(String callsign)
	{
		// A null callsign throws; the US locale keeps the upper-casing the same on every device.
		this.callsign = callsign.toUpperCase(Locale.US);
	}





	



	



	@Override
	public ArrayList<? extends Object> getChildren(ObjectProperty property)
	{
		// Only the weapon property has choices: NONE plus each type the model's slots support;
		// other properties return null.
		if (property.isNamed("weapon"))
		{
			ArrayList<Object> list = new ArrayList<Object>();
			list.add(AmmoType.NONE);
			if (model.weaponSlots.hasBomb())
			{
				list.add(AmmoType.BOMB);
			}
			if (model.weaponSlots.hasTorpedo())
			{
				list.add(AmmoType.TORPEDO);
			}
			if (model.weaponSlots.hasRocket())
			{
				list.add(AmmoType.ROCKET);
			}
			return list;
		}
		else
		{
			return null;
		}
	}
	

	@Override
	protected int getTargetCategory(Entity target)
	{
		if (target instanceof EntityAircraft)
		{
			return 2;
		}
		else
		{
			return super.getTargetCategory(target);
		}
	}


	public void playHitEffect(float angle, Vector3 point)
	{
		// Without point lights the flash is skipped entirely.
		if (!ParticleEffects.isPointLightsEnabled())
		{
			return;
		}

		// Puts the light at the hit point in node-local space and flashes it for 150 ms through
		// the tween.
		node.worldToLocal(point, movable.getPosition());
		movable.getMaterial().set(1.7f, 0.5f, 0.1f, 1f);
		tween.start(150);
	}


	/**
	 * Contact points are the world position of the top-centre of each gear part's bounds.
	 */
	public void setGearPoints(Vector3 gearLeft, Vector3 gearRight)
	{
		LandingGear gear = control.gear;
		Node left = gear.leftGear;
		Node right = gear.rightGear;
		left.localToWorld(left.getBounds().getCenterAtMaxZ(),gearLeft);
		right.localToWorld(right.getBounds().getCenterAtMaxZ(),gearRight);
	}


	public boolean isAimedAt(Vector3 point,float cone)
	{
		Vector3 source = getPosition();

		// Both tests must pass. With a cone of 5 and a heading of 90, a target at heading 97 fails
		// the second test.
		float pitch = source.angleTo(getHeading(),point);
		
		if (Math.abs(pitch) > cone)
		{
			return false;
		}
		
		pitch = source.headingTo(point);
		
		if (getHeading()-pitch > cone || getHeading()-pitch < -cone)
		{
			return false;
		}
		
		return true;
	}


	public void setParentVisual(EntityVisual parentVisual)
	{
		this.parentVisual = parentVisual;
	}



	public void setRole(AircraftRole role)
	{
		this.role = role;
		
		refreshTuning();
	}
	
	public void setEscort(EntityAircraft target,float distance)
	{
		this.escortTarget = target;
		this.escortDistance = distance;
	}






	public float getEngageDistance()
	{
		// Fixed at 65 units.
		return 50 + 15;
	}
	
	
	
	

	
	
	@Override
	public void onPropertyChanged(ObjectProperty objectProperty)
	{
		super.onPropertyChanged(objectProperty);
		if (getGroup() != null)
		{
			// The change is forwarded to the group as well, so group-level settings follow the
			// aircraft's.
			getGroup().onPropertyChanged(objectProperty);
		}
		objectProperty.field.getType();

	}






	/**
	 * Pilot callsign shown on the label.
	 */
	String callsign;
	boolean animated;
	boolean inFlight;
	/**
	 * Speed flown on launch and on the way back, set by refreshTuning.
	 */
	float cruiseSpeed;
	EntityVisual parentVisual;

	/**
	 * Height of the aircraft's centre over a deck, runway or floor it stands on.
	 */
	public float launchOffset = 1f;

	/**
	 * Nose-up angle of the aircraft resting on its tail wheel.
	 */
	public float launchHeading = 10f;

	/**
	 * The aircraft this one attacks; its attackers list holds this one meanwhile.
	 */
	public EntityAircraft target;

	/**
	 * Rounds left in the current gun burst; a round leaves every fireInterval seconds.
	 */
	int burstRounds;
	float fireCooldown;
	float fireInterval = 0.1f;
	int hitPoints;
	boolean stopped;

	/**
	 * The ground target of the running strafe or rocket run.
	 */
	EntityVisual attackTarget;

	public boolean isParked()
	{
		return flightState == AircraftState.ELEVATOR || flightState == AircraftState.PARKED;
	}

	@Override
	public boolean isAirborne()
	{
		return !isOnDeck();
	}

	@Override
	public boolean isLanded()
	{
		return flightState == AircraftState.LANDED;
	}

	@Override
	public boolean isCrashing()
	{
		return actions.active() instanceof AircraftActionCrash;
	}

	/**
	 * A parked aircraft starts its launch run when its turn comes.
	 */
	public boolean isLaunchReady()
	{
		// startLaunch moves a PARKED aircraft to LAUNCHING, so the first call starts the launch
		// and later calls still return true through isLaunching.
		return startLaunch() || isLaunching();
	}

	/**
	 * The carrier was lost before the launch: the aircraft goes with it.
	 */
	public void cancelLaunch()
	{
		// Actions are cleared first, so remove runs with no active action.
		actions.clear();
		remove();
	}

	public float getCruiseSpeed()
	{
		return cruiseSpeed;
	}

	/**
	 * The stall speed, a share of the maximum speed.
	 */
	public float getMinSpeed()
	{
		// With stallSpeed 0.5 and maxSpeed 150, the minimum is 75, the approach speed 112.5 and
		// the landing speed 82.5.
		return stallSpeed * maxSpeed;
	}

	public float getTakeoffSpeed()
	{
		return MissionScene.missionStateDisplay.takeoffSpeed;
	}

	public float getApproachSpeed()
	{
		return getMinSpeed() * 1.5f;
	}

	public float getLandingSpeed()
	{
		return getMinSpeed() * 1.1f;
	}

	/**
	 * Flap setting on the final approach.
	 */
	public int getLandingFlaps()
	{
		return 2;
	}

	/**
	 * Lowers the flaps in steps; the flap parts droop with the setting.
	 */
	public void setFlaps(int flaps)
	{
		// Each flap step is 5 on the control named bankSensor; the landing setting of 2 gives 10.
		control.bankSensor.setTarget(flaps * 5f);
	}

	public void setArmed(boolean armed)
	{
		weapons.setEnabled(armed);
	}

	public void setSpeedLimit(float limit)
	{
		// A limit of 0 or below is only stored; a positive limit also lowers a higher speed target
		// at once.
		speedLimit = limit;
		if (limit > 0 && motion.getTarget() > limit)
			motion.setTarget(limit);
	}

	float speedLimit;

	/**
	 * The neighbour layers that steering reads.
	 */
	public Context getContext()
	{
		return contextLayers;
	}

	/**
	 * Moves the aircraft along its heading and pitch by its speed for the given seconds; a speed
	 * unit covers World.ENTITY_SCALE units per second, as for ships, shells and bombs.
	 */
	void advance(float seconds)
	{
		// Records the current motion value as speed, adds each axis of getWorldPosition times
		// seconds times ENTITY_SCALE to the node position, then applies the altitude cap.
		speed = getMotionValue();
		Vector3 v = getWorldPosition();
		seconds *= app.base.World.ENTITY_SCALE;
		getNodePosition().translate(v.x * seconds, v.y * seconds, v.z * seconds);
		applyMovement();
	}

	/**
	 * Fire is held while the aircraft stands on a deck or falls.
	 */
	public boolean isFiringBlocked()
	{
		return isOnDeck() || isCrashing();
	}

	/**
	 * A weapon release was asked for: the display of the loadout changes.
	 */
	public void onFireRequest()
	{
		notifyStateChanged();
	}

	/**
	 * A quarter of the speed range: a fighter's ingress (maximum speed less two margins) flies at
	 * the middle of its range.
	 */
	public float getSpeedMargin()
	{
		// With maxSpeed 150 and minimum 75, the margin is 18.75.
		return (maxSpeed - getMinSpeed()) / 4;
	}

	/**
	 * The world positions of both wing tips.
	 */
	public void getWingTips(Vector3 left, Vector3 right)
	{
		node.localToWorld(model.leftWingtip, left);
		node.localToWorld(model.rightWingtip, right);
	}

	/**
	 * Per frame decisions of the pilot; fighters choose their targets here.
	 */
	public void updateAI()
	{
	}

	/**
	 * Free to turn and climb: flying, not falling and not on the way home.
	 */
	public boolean canManeuver()
	{
		return isAirborne() && !isCrashing() && !isLandingPhase();
	}

	/**
	 * A flak burst at center flashes on the aircraft within radius; the shell itself deals the
	 * damage, inside its smaller murder radius (EntityGunFireAAA.onMaxRange).
	 */
	public void applyBlast(float radius, Vector3 center)
	{
		if (!isAlive() || getPosition().distanceTo(center) > radius)
			return;
		playHitEffect(getHeading(), center);
	}

	/**
	 * Throttle setting for level flight.
	 */
	public float getCruiseThrottle()
	{
		// Three quarters of maximum speed: 112.5 for a maxSpeed of 150.
		return maxSpeed * 0.75f;
	}

	/**
	 * True while an action that may not be cut short flies the aircraft, as a launch, a landing or
	 * a crash.
	 */
	public boolean isAutoPilot()
	{
		EntityAction action = actions.active();
		// No active action means no autopilot.
		return action != null && !action.isInterruptible();
	}

	/**
	 * Puts the aircraft parked with its gear down, as shown in the hangar.
	 */
	public void resetState()
	{
		flightState = AircraftState.PARKED;
		control.gear.extend(true);
	}

	/**
	 * Centres the controls.
	 */
	public void resetControls()
	{
		// The throttle is left as it was.
		control.pitch.snapTo(0);
		control.heading.snapTo(0);
		control.bankSensor.snapTo(0);
		motion.snapTo(0);
	}

	/**
	 * Placed by a mission or by its group: the aircraft starts out flying.
	 */
	@Override
	public void activate(boolean temporary)
	{
		// Retunes before the parent activates, so a placed aircraft flies with current settings.
		reinitialize();
		super.activate(temporary);
	}

	/**
	 * The aircraft came to rest on its host after a landing.
	 */
	public void onLanded()
	{
	}
}
