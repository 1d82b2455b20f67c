/*
 * Holds an aircraft count for one flight, with an aircraft resource and an optional weapon
 * resource whose shared counters it draws from. reserve subtracts the count from the counters and
 * release adds it back; the reserved flag makes repeated calls do nothing. The name is picked by
 * faction when the loadout is built.
 */
package nl.veltabex.pacf.game.missions.builders;

import nl.veltabex.pacf.entities.classes.aircraft.CallsignGenerator;
import nl.veltabex.pacf.resources.AircraftResource;
import nl.veltabex.pacf.resources.WeaponResource;

/**
 * Describes an amount of aircraft and weapons to be assigned to a strike/escort
 */
public class Loadout
{
	private int count;
	private AircraftResource aircraftResource;
	private WeaponResource escortResource;
	private boolean reserved;
	private final String name;

	/**
	 * Construct a new instance
	 */
	public Loadout(int factionId)
	{
		this.name = CallsignGenerator.pickName(factionId);
	}

	public void setAircraftResource(AircraftResource aircraftResource)
	{
		this.aircraftResource = aircraftResource;
	}

	/**
	 * Try to reserve resources from the carrier
	 */
	public boolean reserve()
	{
		// Checks both counters before writing either one, so a failed reserve leaves them
		// unchanged.
		if (reserved)
			return true;

		if (aircraftResource != null)
		{
			// Example: 6 aircraft available with a count of 4 leaves 2; a count of 8 gives -2 and
			// fails.
			int remain = aircraftResource.getCount() - count;
			if (remain < 0)
				return false;

			if (escortResource != null)
			{
				int remainEscort = escortResource.getCount() - count;
				if (remainEscort < 0)
					return false;
				else
					escortResource.setCount(remainEscort);
			}

			// update carrier counts
			aircraftResource.setCount(remain);
		}

		reserved = true;
		return true;
	}

	public void release()
	{
		if (!reserved)
			return;

		// Adds back the same count that reserve subtracted.
		if (aircraftResource != null)
			aircraftResource.setCount(aircraftResource.getCount() + count);
		if (escortResource != null)
			escortResource.setCount(escortResource.getCount() + count);

		reserved = false;
	}

	public String getName()
	{
		return name;
	}

	/**
	 * Construct a new instance
	 */
	public Loadout(int factionId, AircraftResource aircraftResource, WeaponResource weaponResource, int count)
	{
		setAircraftResource(aircraftResource);
		setEscortResource(weaponResource);
		setCount(count);
		this.name = CallsignGenerator.pickName(factionId);
	}

	public void setCount(int count)
	{
		this.count = count;
	}

	public int getCount()
	{
		return count;
	}

	public AircraftResource getAircraftResource()
	{
		return aircraftResource;
	}

	public WeaponResource getEscortResource()
	{
		return escortResource;
	}

	public void setEscortResource(WeaponResource escortResource)
	{
		this.escortResource = escortResource;
	}
}
