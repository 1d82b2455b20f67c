package nl.veltabex.pacf.game.missions.builders;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.pacf.AircraftFactory;
import nl.veltabex.pacf.MessageQueue;
import nl.veltabex.pacf.air.AirWingController;
import nl.veltabex.pacf.air.AirWingHost;
import nl.veltabex.pacf.config.targeting.TargetProvider;
import nl.veltabex.pacf.entities.ammo.EntityVisualWeapon;
import nl.veltabex.pacf.entities.classes.EntityCarrier;
import nl.veltabex.pacf.entities.classes.aircraft.WeaponSet;
import nl.veltabex.pacf.entities.classes.aircraft.models.AircraftModel;
import nl.veltabex.pacf.resource.Resources2;
import nl.veltabex.pacf.resources.AircraftResource;
import nl.veltabex.pacf.resources.ResourceAvailability;
import nl.veltabex.pacf.resources.WeaponResource;

/**
 * Describes a set of flights that is necessary to launch and run a particular mission. It can be used to instantiate all necessary aircraft in a mission. A mission spec MAY have a strike loadout, an escort loadout or both.
 */
public class FlightSpec
{
	/**
	 * Describes a flight category (a player can issue orders to flights using these categories)
	 */
	public enum FlightCategory
	{
		/** Launch a long-range strike */
		STRIKE(Resources2.Strings.flightcategory_strike, "Attack:"),
		/** Send CAP to a target */
		CAP(Resources2.Strings.flightcategory_patrol, "Protect:"),
		/** Send CAP to an area to search & destroy */
		SEARCHDESTROY(Resources2.Strings.flightcategory_searchdestroy, "Area:"),
		/** Planes try to perform a recon */
		RECON(Resources2.Strings.flightcategory_recon, "Area:");

		private final int nameId;
		private final String prefix;

		/**
		 * Construct a new instance
		 */
		private FlightCategory(int nameResId, String prefix)
		{
			this.nameId = nameResId;
			this.prefix = prefix;
		}

		/**
		 * This string is displayed in front of the escort allocation. Example "Protect:".
		 */
		public String getPrefix()
		{
			return prefix;
		}

		@Override
		public String toString()
		{
			return MessageQueue.format(nameId,null);
		}
	}

	/** Responsible for assigning an entity to this spec. Can be carrier or entity */
	private EntityHolder sourceHolder = new EntityHolder();
	private EntityHolder targetHolder = new EntityHolder();

	private final Loadout strikeLoadout;
	private final Loadout escortLoadout;

	private final FlightCategory category;

	/**
	 * Construct a new instance
	 */
	public FlightSpec(int factionId, FlightCategory category)
	{
		this.category = category;
		strikeLoadout = new Loadout(factionId);
		escortLoadout = new Loadout(factionId);
	}

	/**
	 * Bind a visual to this spec (may need a lookup)
	 */
	public boolean bindVisual(TargetProvider targetResolver)
	{
		// Overwrites the current target even when the resolver returns null; the result reports
		// whether binding succeeded.
		targetHolder.entity = targetResolver.getTarget();
		return targetHolder.entity != null;
	}

	/**
	 * Spec is ready for a 'get' and then instantiate
	 */
	public boolean checkReady()
	{
		// All or nothing: if either loadout fails, both are released, including one that may have
		// reserved just before.
		boolean canReserve = canReserveEscort() && canReserveStrike();
		if (canReserve)
			return true;
		releaseAll();
		return false;
	}

	/**
	 * Try to reserve the strike loadout. If no strike loadout allocated, return true
	 */
	public boolean canReserveStrike()
	{
		// The loadouts are final and always built by the constructors, so the null branches never
		// run here.
		return strikeLoadout != null ? strikeLoadout.reserve() : true;
	}

	/**
	 * Release a loadout previously reserved
	 */
	public void releaseEscort()
	{
		if (escortLoadout != null)
			escortLoadout.release();
	}

	/**
	 * Release all loadouts that were previously reserved
	 */
	public void releaseAll()
	{
		releaseStrike();
		releaseEscort();
	}

	/**
	 * Release a strike loadout
	 */
	public void releaseStrike()
	{
		if (strikeLoadout != null)
			strikeLoadout.release();
	}

	public AirWingController getCarrier()
	{
		// Only sources that host an air wing count as carriers; anything else returns null and
		// spawns from a field.
		return sourceHolder.entity instanceof AirWingHost ? ((AirWingHost) sourceHolder.entity).getController() : null;
	}

	public FlightCategory getCategory()
	{
		return category;
	}

	public Loadout getEscortLoadout()
	{
		return escortLoadout;
	}

	public Entity getSourceEntity()
	{
		return sourceHolder.getEntity();
	}

	public EntityHolder getSourceHolder()
	{
		return sourceHolder;
	}

	public Loadout getStrikeLoadout()
	{
		return strikeLoadout;
	}

	public EntityVisual getTargetVisual()
	{
		return (EntityVisual) targetHolder.getEntity();
	}

	public EntityHolder getTargetHolder()
	{
		return targetHolder;
	}

	public boolean hasStrikeCount()
	{
		// A count of zero still counts as having a count.
		return strikeLoadout != null && strikeLoadout.getCount() >= 0;
	}

	public boolean hasEscortCount()
	{
		return escortLoadout != null && escortLoadout.getCount() >= 0;
	}

	public boolean isCap()
	{
		return category == FlightCategory.CAP;
	}

	public boolean isRecon()
	{
		return category == FlightCategory.RECON;
	}

	public boolean isSearchDestroy()
	{
		return category == FlightCategory.SEARCHDESTROY;
	}

	public boolean isStrike()
	{
		return category == FlightCategory.STRIKE;
	}

	/**
	 * Try to reserve the escort loadout. If no escort loadout allocated, return true
	 */
	public boolean canReserveEscort()
	{
		return escortLoadout != null ? escortLoadout.reserve() : true;
	}

	/**
	 * Construct a new instance. Initializes default loadout based on resources available at destination
	 * 
	 * @param category
	 * @param source source entity
	 * @param target target
	 * @param strikeCount amount of heavy aircraft to assign to strike
	 * @param escortCount amount of light aircraft to assign to escort
	 */
	public FlightSpec(FlightCategory category, Entity source, Entity target, int strikeCount, int escortCount)
	{
		this.category = category;
		this.sourceHolder = new EntityHolder(source);
		this.targetHolder = new EntityHolder(target);

		// Without a carrier, fresh resources are created and sized to the requested counts; with a
		// carrier, the carrier's own entries are used and not resized.
		ResourceAvailability carrierResources = source instanceof AirWingHost ? ((AirWingHost) source).getController().getResources() : null;

		// Fetch strike loadout
		boolean useGroundWeaponSet = source instanceof EntityCarrier;
		Class weaponClass = EntityVisualWeapon.chooseWeaponClass(target, carrierResources, strikeCount);
		// construct weapon res
		WeaponResource weaponRes = carrierResources == null ? new WeaponResource(weaponClass) : carrierResources.findWeaponByClass(weaponClass);
		if (carrierResources == null)
		{
			weaponRes.setCount(strikeCount);
		}

		WeaponSet weaponSet = new WeaponSet(useGroundWeaponSet ? WeaponSet.MINE : 0);
		weaponSet.addWeapon(weaponRes.getWeaponClass());

		AircraftModel strikeAircraft = AircraftFactory.pickAircraftType(source, weaponSet, carrierResources, strikeCount);
		AircraftResource strikeAircraftRes = carrierResources == null ? new AircraftResource(strikeAircraft) : carrierResources.findAircraftEntry(strikeAircraft);
		if (carrierResources == null)
		{
			strikeAircraftRes.setCount(strikeCount);
		}

		AircraftModel cap = AircraftFactory.pickAircraftType(source, new WeaponSet(useGroundWeaponSet ? WeaponSet.MINE + WeaponSet.CANNON : WeaponSet.CANNON), carrierResources, escortCount);
		AircraftResource capRes = carrierResources == null ? new AircraftResource(cap) : carrierResources.findAircraftEntry(cap);
		if (carrierResources == null)
		{
			capRes.setCount(escortCount);
		}

		strikeLoadout = new Loadout(source.getSide(), strikeAircraftRes, weaponRes, strikeCount);
		// The escort loadout has no weapon, so its fighters end up in the escort role on strikes.
		escortLoadout = new Loadout(source.getSide(), capRes, null, escortCount);
	}

}
