package nl.veltabex.pacf.display;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.entities.ammo.EntityVisualWeapon;
import nl.veltabex.pacf.entities.classes.aircraft.EntityAircraft;
import nl.veltabex.pacf.entities.classes.aircraft.models.AircraftModel;

/**
 * Defines what type of aircraft we want to spawn, combined with its weapon class
 * 
 *
 */
public class AircraftSpawner {	
	/**
	 * A single shared spawner; its public fields carry the player's latest choice between screens.
	 */
	private static AircraftSpawner instance = new AircraftSpawner();
	public Class<? extends EntityVisualWeapon> weaponClass;
	public AircraftModel aircraftType;
	
	public static AircraftSpawner getInstance() {
		return instance;
	}
	
	/**
	 * Actually spawns our fighter and refills our ammunition
	 */
	public EntityAircraft spawn() {
		final Entity phase = MissionScene.missionState.getUserEntity();
		final EntityAircraft fighter = aircraftType.createFighter(phase);
		fighter.getWeapons().loadWeapons(weaponClass);
		return fighter;
	}
}
