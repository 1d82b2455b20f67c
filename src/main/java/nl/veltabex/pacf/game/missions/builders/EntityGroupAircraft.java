/*
 * Builds a group of aircraft from a FlightSpec, gives it orders and keeps its formation. create
 * reserves the spec's loadouts, picks a reference position and, for strikes, adds form-up and
 * ingress waypoints plus an attack signal with a radio message. It then spawns strike and escort
 * fighters with role-specific actions and calls formUp, which re-sorts the members into formation
 * slots and pairs escorts with primary aircraft. For a strike, attackSignal must exist before
 * spawnFighters runs, because each strike aircraft's first action is hooked to it. activate later
 * names unnamed aircraft for non-AI groups and applies loadouts.
 */
package nl.veltabex.pacf.game.missions.builders;

import app.base.World;
import app.designer.annotations.ComponentInfo;
import app.designer.annotations.ItemField;
import app.designer.annotations.Property;
import app.log.Log2;
import app.moga.util.ExtendedVector;

import java.util.ArrayList;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntityAction;
import nl.veltabex.core.entity.EntityGroup;
import nl.veltabex.core.entity.EntityGroupWaypoint;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.designer.core.MapObject;
import nl.veltabex.designer.core.MapObjectClassList;
import nl.veltabex.designer.core.MapSignal;
import nl.veltabex.designer.core.ObjectClassProvider;
import nl.veltabex.designer.core.ObjectProperty;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.air.AirWingController;
import nl.veltabex.pacf.entities.EntityAvenger;
import nl.veltabex.pacf.entities.EntityCorsair;
import nl.veltabex.pacf.entities.EntityHellcat;
import nl.veltabex.pacf.entities.EntityJudy;
import nl.veltabex.pacf.entities.EntityKate;
import nl.veltabex.pacf.entities.EntityKi61;
import nl.veltabex.pacf.entities.EntityZero;
import nl.veltabex.pacf.entities.ammo.AmmoType;
import nl.veltabex.pacf.entities.ammo.EntityBomb;
import nl.veltabex.pacf.entities.ammo.EntityRocket;
import nl.veltabex.pacf.entities.ammo.EntityTorpedo;
import nl.veltabex.pacf.entities.classes.aircraft.AircraftActionEscort;
import nl.veltabex.pacf.entities.classes.aircraft.AircraftActionNavigate;
import nl.veltabex.pacf.entities.classes.aircraft.AircraftActionProtect;
import nl.veltabex.pacf.entities.classes.aircraft.BomberActionDiveBomb;
import nl.veltabex.pacf.entities.classes.aircraft.BomberActionRocketStrafe;
import nl.veltabex.pacf.entities.classes.aircraft.BomberActionTorpedoBomb;
import nl.veltabex.pacf.entities.classes.aircraft.CallsignGenerator;
import nl.veltabex.pacf.entities.classes.aircraft.EntityAircraft;
import nl.veltabex.pacf.entities.classes.aircraft.EntityAircraft.AircraftRole;
import nl.veltabex.pacf.entities.classes.aircraft.EntityFighter;
import nl.veltabex.pacf.entities.classes.ship.EntityShip;
import nl.veltabex.pacf.radio.MapPacificFighterRadioMessage;
import nl.veltabex.types.Vector3;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * Describes a group of aircraft that may be converted into a mission.
 */
@ComponentInfo(name = "AC group", description = "Group of aircraft")
public class EntityGroupAircraft extends EntityGroup<EntityAircraft> implements MapObject, ObjectClassProvider
{
	/** List of aircraft */
	@ElementList(name = "planes", empty = false, required = false)
	@Property(name = "Planes", description = "Aircraft in this flight")
	public @ItemField(itemdescription = "Plane", types =
	{}) ArrayList<EntityAircraft> content = new ArrayList<EntityAircraft>();

	/** Altitude for this group */
	@Element(name = "altitude")
	public int altitude = 40;

	/**
	 * Set by create to "Attack <target name>", "Patrol" or "Recon"; it stays empty for search and
	 * destroy.
	 */
	public String taskLabel = "";

	/**
	 * Created only by create for strike groups; spawnFighters registers each strike aircraft's
	 * first action as a receptor of it.
	 */
	private MapSignal attackSignal;

	/**
	 * Set by create for strikes or by setTarget; getTarget drops it once the target is no longer
	 * alive.
	 */
	private EntityVisual target;

	private static final float DEFAULT_SPEED = 10.0f;
	/**
	 * Scratch lists reused by formUp; they are emptied at its end, so they hold nothing between
	 * calls.
	 */
	private final ACL primaryGroup = new ACL();
	private final ACL secondaryGroup = new ACL();

	/**
	 * Shared by every group: each recon aircraft spawned adds 90, so successive recon aircraft fly
	 * patterns turned by a quarter turn.
	 */
	private static int reconHeading = 0;

	private class ACL extends ArrayList<EntityAircraft>
	{
	};

	@Override
	public float getSpeed()
	{
		return DEFAULT_SPEED;
	}

	public void setTarget(EntityVisual target)
	{
		this.target = target;
	}

	@Override
	public void attachAt(ObjectProperty prop, int index)
	{
	}

	@Override
	public ArrayList<EntityAircraft> getMembers()
	{
		return content;
	}

	public ArrayList<EntityAircraft> getAircraft()
	{
		return content;
	}

	/**
	 * Only a living aircraft added while there is no leader becomes leader, so a dead first member
	 * is kept but never leads.
	 */
	private void addAircraft(EntityAircraft aircraft)
	{
		if (leader == null && aircraft.isAlive())
			setLeader(aircraft);
		content.add(aircraft);
		aircraft.setGroup(this);
	}

	@Override
	public int getRadius()
	{
		return 150;
	}

	/**
	 * Only aircraft without a callsign are counted by i, so the name root is set once, on the
	 * first unnamed aircraft. Example: with three aircraft where the second already has a
	 * callsign, the others get indices 0 and 1 with a count of 3. Loadouts are applied to every
	 * aircraft in both modes before the superclass activates the group.
	 */
	@Override
	public void activate(boolean asAI)
	{
		int i = 0;
		for (EntityAircraft ac : getAircraft())
		{
			if (!asAI && ac.getCallsign() == null)
			{
				if (i == 0)
				{
					if (name != null && name.length() > 0)
					{
						CallsignGenerator.setCurrentName(name);
					}
					else
					{
						CallsignGenerator.setCurrentName(getDefaultName());
					}
				}
				ac.setCallsign(CallsignGenerator.formatName(ac.getSide(), i, getAircraft().size()));
				i++;
			}
			ac.applyLoadout();
		}

		super.activate(asAI);
	}

	@Override
	public void deactivate(boolean asAI)
	{
		super.deactivate(asAI);
	}

	/**
	 * Returns null when checkReady cannot reserve both loadouts (it then releases them) or when a
	 * strike target is already dead.
	 */
	public static EntityGroupAircraft create(World world, FlightSpec spec)
	{
		if (!spec.checkReady())
		{
			return null;
		}

		EntityGroupAircraft group = new EntityGroupAircraft();

		Entity source = spec.getSourceEntity();
		EntityVisual target = spec.getTargetVisual();

		Vector3 worldPos = new Vector3();
		// With a carrier, the source position is the reference for waypoints; otherwise the group's
		// own position, placed by the free-position search.
		if (spec.getCarrier() != null)
		{
			// On the carrier path group.position is left as constructed, and waypoints are built
			// around the source position.
			worldPos = source.getPosition();
		}
		else
		{
			// get field free position in case we spawn at airbase
			ExtendedVector pos = world.findFreePosition(target.getPosition(), 2000, 200, true, EntityShip.class, 2000, spec.getSourceEntity().getSide());
			// Without a carrier the target position is used for the search, so the target must be
			// set; the found spot is both the group position and the waypoint reference.
			group.position.copyFrom(pos);
			worldPos.copyFrom(pos);
		}

		// strike: set up waypoints and the attack signal
		if (spec.isStrike())
		{
			if (!target.isAlive())
				return null;

			if (spec.getCarrier() != null)
			{
				// create carrier form up waypoint
				group.clearWaypoints();
				// The offsets are given in the source's frame, rotated by its heading and then
				// moved to the source position, so the form-up points follow the launch direction.
				EntityGroupWaypoint wp1 = new EntityGroupWaypoint();
				EntityGroupWaypoint wp2 = new EntityGroupWaypoint();
				wp1.name = "Form formation wp1";
				wp1.position.set(-200, 300, 30);
				wp1.position.rotate(0, 0, source.getHeading());
				wp1.position.add(worldPos);
				group.waypoints.add(wp1);

				wp2.name = "Form formation wp2";
				wp2.position.set(200, 300, 40);
				wp2.position.rotate(0, 0, source.getHeading());
				wp2.position.add(worldPos);
				group.waypoints.add(wp2);
			}

			// create attack wp
			EntityGroupWaypoint firstWP = new EntityGroupWaypoint();
			firstWP.name = "Ingress to target";
			firstWP.position.copyFrom(target.getPosition());
			firstWP.position.subtract(worldPos);
			firstWP.position.scale(0.7f);
			firstWP.position.add(worldPos);
			firstWP.position.z = 80;
			group.waypoints.add(firstWP);
			// The signal is added to the map's signals and attached to the ingress waypoint, which
			// the strike aircraft's first actions listen to.
			group.attackSignal = new MapSignal();
			group.attackSignal.name = "Start attack";
			world.getMap().signals.add(group.attackSignal);
			firstWP.signal = group.attackSignal;

			// The radio text depends on whether the launching side is the user's side.
			if (source.getSide() == MissionScene.missionState.getUserSide())
			{
				// player orders strike
				MapPacificFighterRadioMessage msg = new MapPacificFighterRadioMessage();
				group.attackSignal.receptors.add(msg);
				msg.trigger = group.attackSignal;
				msg.message = "The strike on " + target.getDisplayName(false) + " begins!";
			}
			else
			{
				MapPacificFighterRadioMessage msg = new MapPacificFighterRadioMessage();
				group.attackSignal.receptors.add(msg);
				msg.trigger = group.attackSignal;
				msg.message = "Bandits approaching " + target.getDisplayName(false) + "!";
			}
		}

		// spawn strike fighters
		group.spawnFighters(spec, spec.getStrikeLoadout(), worldPos);
		// spawn escort fighters
		group.spawnFighters(spec, spec.getEscortLoadout(), worldPos);

		// formUp must run after both spawn calls so that the roles are known; only groups without
		// a carrier are activated here.
		group.formUp();
		if (spec.getCarrier() == null)
		{
			group.activate(false);
		}

		group.taskLabel = "";
		if (spec.isStrike())
		{
			group.taskLabel = "Attack " + target.getDisplayName(false);
			group.target = target;
		}
		else
			if (spec.isCap())
			{
				group.taskLabel = "Patrol";
			}
			else
				if (spec.isRecon())
				{
					group.taskLabel = "Recon";
				}

		return group;
	}

	private void spawnFighters(FlightSpec spec, Loadout loadout, Vector3 carrierPosition)
	{
		// A null loadout spawns nothing, so a spec without escorts is fine.
		if (loadout == null)
			return;

		EntityVisual target = spec.getTargetVisual();
		Entity source = spec.getSourceEntity();

		// get root name
		CallsignGenerator.setCurrentName(loadout.getName());

		for (int i = 0; i < loadout.getCount(); ++i)
		{
			// spawn entity
			Log2.setProfiling(loadout.getAircraftResource() != null);
			Log2.setProfiling(loadout.getAircraftResource().getAircraftModel() != null);
			// The aircraft model of the loadout creates a fighter owned by the source side; the
			// callsign is formatted from the loadout name set just above.
			EntityFighter ent = loadout.getAircraftResource().getAircraftModel().createFighter(source);

			// give to group
			String name = CallsignGenerator.formatName(source.getSide(), i, loadout.getCount());
			ent.setCallsign(name);
			ent.setGroup(this);

			// A loadout with no weapon resource yields null here, which in a strike makes the
			// aircraft an escort.
			Class weaponClass = loadout.getEscortResource() == null ? null : loadout.getEscortResource().getWeaponClass();

			// setup tasks
			if (spec.isCap())
			{
				ent.setRole(AircraftRole.CAP);
				EntityAction pa = new AircraftActionProtect(ent, target);
				ent.actions.add(pa);
			}
			else
				if (spec.isRecon())
				{
					ent.setRole(AircraftRole.RECON);
					// The base point (0,1400,0.8 × max altitude) is rotated to reconHeading+45,
					// +135, +225 and +315. The first point is placed around the target and the
					// other three around the reference position. Example: with reconHeading 0 the
					// angles are 45, 135, 225 and 315; the next recon aircraft uses 135, 225, 315
					// and 405.
					Vector3 v = new Vector3(0, 1400, MissionScene.missionStateDisplay.maxAltitude * 0.8f);
					Vector3 v1 = new Vector3(v);
					Vector3 v2 = new Vector3(v);
					Vector3 v3 = new Vector3(v);
					Vector3 v4 = new Vector3(v);
					v1.rotate(0, 0, reconHeading + (0 * 90) + 45);
					v2.rotate(0, 0, reconHeading + (1 * 90) + 45);
					v3.rotate(0, 0, reconHeading + (2 * 90) + 45);
					v4.rotate(0, 0, reconHeading + (3 * 90) + 45);

					if (target == null)
					{
						// Thrown only after the four offsets are computed, and before reconHeading
						// advances.
						throw new RuntimeException("EGA-NA-RECON");
					}
					v1.add(target.getPosition());
					v2.add(carrierPosition);
					v3.add(carrierPosition);
					v4.add(carrierPosition);

					reconHeading += 90;

					ent.actions.add(new AircraftActionNavigate(ent, v1, 1.0f));
					ent.actions.add(new AircraftActionNavigate(ent, v2, 0.95f));
					ent.actions.add(new AircraftActionNavigate(ent, v3, 0.95f));
					ent.actions.add(new AircraftActionNavigate(ent, v4, 0.95f));
				}
				else
					if (spec.isStrike())
					{
						// an aircraft carrying a weapon is never counted as escort
						if (weaponClass == null)
						{
							ent.setRole(AircraftRole.ESCORT);
							// set escort orders
							ent.actions.add(new AircraftActionEscort(ent));
						}
						else
						{
							ent.setRole(AircraftRole.BOMBER);
						}

						// find proper weapon
						if (weaponClass != null)
						{
							// The first AmmoType whose weapon class matches is used, and the
							// loadout is applied again; if none matches, the fighter keeps its
							// weapon.
							for (AmmoType type : AmmoType.values())
							{
								if (type.getWeaponClass() == weaponClass)
								{
									ent.weapon = type;
									ent.applyLoadout();
									break;
								}
							}
						}

						// set strike orders
						if (weaponClass == EntityRocket.class)
						{
							ent.actions.add(new BomberActionRocketStrafe(ent, target));
						}
						else
							if (weaponClass == EntityBomb.class)
							{
								ent.actions.add(new BomberActionDiveBomb(ent, target));
							}
							else
								if (weaponClass == EntityTorpedo.class)
								{
									ent.actions.add(new BomberActionTorpedoBomb(ent, target));
								}

						// The first action in the list, escort or attack, is made to wait on the
						// attack signal.
						EntityAction action = ent.actions.get(0);
						action.trigger = attackSignal;
						action.trigger.receptors.add(action);
					}

			// add to own ACL
			addAircraft(ent);

			// add to carrier
			AirWingController controller = spec.getCarrier();
			// Carrier-launched aircraft are also handed to the carrier's controller.
			if (controller != null)
			{
				controller.addAircraft(ent);
			}
		}
	}

	/**
	 * The side of the first aircraft picks the offered classes: an empty group offers all seven,
	 * side 0 three and side 1 four. Any other side or property gets an empty list.
	 */
	@Override
	public MapObjectClassList listObjectClasses(ObjectProperty property)
	{
		MapObjectClassList list = new MapObjectClassList();
		if (property.isNamed("content") == true)
		{
			int factionId = content.size() == 0 ? -1 : content.get(0).getSide();
			if (factionId == -1 || factionId == 0)
			{
				list.add(EntityCorsair.class);
				list.add(EntityHellcat.class);
				list.add(EntityAvenger.class);
			}
			if (factionId == -1 || factionId == 1)
			{
				list.add(EntityZero.class);
				list.add(EntityJudy.class);
				list.add(EntityKate.class);
				list.add(EntityKi61.class);
			}
		}
		return list;
	}

	/**
	 * Returns all aircraft in a certain role
	 */
	private ACL filterByRole(AircraftRole role, ACL storage)
	{
		if (storage == null)
			storage = new ACL();
		for (int i = 0; i < content.size(); ++i)
		{
			EntityAircraft ac = content.get(i);
			if (ac.getRole() == role)
			{
				storage.add(ac);
			}
		}
		return storage;
	}

	public EntityVisual getTarget()
	{
		if (target != null && target.isAlive())
			return target;
		target = null;
		return null;
	}

	/**
	 * An empty group only clears its leader. Primary slots take bombers, then CAP, then recon;
	 * escorts go to secondary, and they become primary when there is nothing else.
	 */
	@Override
	public void formUp()
	{
		if (getAircraft().isEmpty())
		{
			leader = null;
			return;
		}

		primaryGroup.clear();

		// if we have a mix, put bombers and cap in primary slots
		filterByRole(AircraftRole.BOMBER, primaryGroup);
		filterByRole(AircraftRole.CAP, primaryGroup);
		filterByRole(AircraftRole.RECON, primaryGroup);

		filterByRole(AircraftRole.ESCORT, secondaryGroup);

		if (primaryGroup.isEmpty())
		{
			primaryGroup.addAll(secondaryGroup);
			secondaryGroup.clear();
		}

		// remove existing gassed up list, this will be replaced by sorted list
		content.size();
		// content is rebuilt in interleaved order through addAircraft; leader is reset below so
		// the first living aircraft in the new order leads.
		content.clear();

		// assign positions
		Vector3 addMat = new Vector3(15, 3, 1);
		Vector3 pos = new Vector3(0, 0, 0);

		leader = null;

		// interleave primary and secondary aircraft up to the larger group size
		int primarySize = primaryGroup.size();
		int secondarySize = secondaryGroup.size();

		int maxSize = primarySize > secondarySize ? primarySize : secondarySize;

		for (int i = 0; i < maxSize; ++i)
		{
			if (i < primaryGroup.size())
			{
				EntityAircraft ac = primaryGroup.get(i);
				ac.getOffset().copyFrom(pos);
				pos.add(addMat);
				addAircraft(ac);
			}

			if (i < secondaryGroup.size())
			{
				EntityAircraft ac = secondaryGroup.get(i);
				Vector3 aOffset = ac.getOffset();
				aOffset.copyFrom(pos);
				aOffset.y += -10;
				aOffset.z += 10;
				addAircraft(ac);
			}
		}

		// now then follow
		int index = 0;
		// Escorts are assigned to primary aircraft round-robin with the value 500. Example: two
		// primaries and three escorts give p0, p1, p0.
		for (int i = 0; i < secondaryGroup.size(); ++i)
		{
			EntityAircraft ac = secondaryGroup.get(i);
			ac.setEscort(primaryGroup.isEmpty() ? null : primaryGroup.get(index), 500);
			index++;
			if (index >= primaryGroup.size())
				index = 0;
		}

		primaryGroup.clear();
		secondaryGroup.clear();
	}
}
