/*
 * Generates a whole mission when constructed. It places a player task force at the origin,
 * sometimes adds a second friendly force at a spawn point, then adds a difficulty-driven number of
 * enemy fleets and convoys found by a free-position search around the main force. Some of these
 * groups are handed to MissionBuilder as attack or defense goals, and everything is kept in one
 * MissionContext read through getContext.
 */
package nl.veltabex.pacf.game.missions.builders.generator;

import app.base.AppState;
import app.moga.util.ExtendedVector;

import java.util.ArrayList;
import java.util.Random;

import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.entities.classes.ship.EntityGroupFleet;
import nl.veltabex.types.Vector3;

public class MissionGenerator {
	//Context in which the mission is built
	private final MissionContext context = new MissionContext();
	
	private final ArrayList<Vector3> spawnPoints = new ArrayList<>();
	
	/**
	 * Populates the MissionContext with the player fleets, enemy fleets and mission goals
	 */
	public MissionGenerator() {
		// There are eight fixed points, four on the axes at 1400 and four diagonal at 1200 per
		// axis, and pickSpawnPoint removes each one it returns.
		spawnPoints.add(new Vector3(1400f, 0f, 0f));
		spawnPoints.add(new Vector3(-1400f, 0f, 0f));
		spawnPoints.add(new Vector3(0f, 1400f, 0f));
		spawnPoints.add(new Vector3(0f, -1400f, 0f));
		
		spawnPoints.add(new Vector3(-1200f, 1200f, 0f));
		spawnPoints.add(new Vector3(-1200f, -1200f, 0f));
		spawnPoints.add(new Vector3(1200f, -1200f, 0f));
		spawnPoints.add(new Vector3(1200f, 1200f, 0f));
		
		EntityGroupFleet fleet = createPlayerFleet(true);
		fleet.placeAt(Vector3.ORIGIN, 1500, 30, 15, 45, false);
		context.map.map.add(fleet);
		
		//Set map title
		context.map.title = "GeneratedMission";
		
		//Decide to include an additional task force
		int missionState = MissionScene.missionState.getDifficulty();
		// The extra friendly force appears with chance 0.3 on difficulty 1 and 0.6 otherwise, and
		// its defense goal is only possible on difficulty 2.
		float chance = missionState == 1 ? 0.3f : 0.6f;
		
		boolean additionalPriority = Math.random() < chance;
		EntityGroupFleet filler = null;
		
		int missionGoals = 0;
		
		if (additionalPriority) {
			//Add second fleet as filler
			filler = createPlayerFleet(true);
			filler.placeNear(fleet, pickSpawnPoint());
			
			context.map.map.add(filler);
			
			if (rollChance() && missionState == 2) {
				//Create defend fleet mission
				MissionBuilder.buildDefenseMission("Defend secondary force", filler, getContext(), false, true);
				
				missionGoals++;
			}
		}
		
		// For example, difficulty 2 with the extra force gives 1 + 2 + 1 = 4 enemy fleets. Goals
		// are capped at one on difficulty 0 and two otherwise, and the secondary defense goal
		// counts toward that cap.
		int enemies = 1 + missionState + (additionalPriority ? 1 : 0);
		
		int maxGoals = 1 + (missionState > 0 ? 1 : 0);
		int attacks = 0;
		
		//Number of enemy convoys depends on difficulty
		if (missionState == 1) {
			// Difficulty 1 gives 0 or 1 convoys, difficulty 2 gives 0 to 2, and difficulty 0 keeps
			// none.
			attacks = new Random().nextInt(2);
 		} else if (missionState == 2) {
			attacks = new Random().nextInt(3);
 		}
		
		//Create enemy fleets
		for (int i = 0; i < enemies; i++) {
			EntityGroupFleet enemy = createRandomGroup(i == 0);
			enemy.position.copyFrom(computePlacement(fleet, enemy));
			
			context.map.map.add(enemy);
			
			if (missionGoals < maxGoals && rollChance()) {
				missionGoals++;
				MissionBuilder.buildAttackMission("Attack enemy force", enemy, getContext(), false, true);
			}
		}
		
		//Create enemy convoys
		for (int i = 0; i < attacks; i++) {
			EntityGroupFleet attack = createConvoyGroup(MissionScene.getOpponentSide().id, 2, 4);
			attack.position.copyFrom(computePlacement(fleet, attack));
			context.map.map.add(attack);
			
			if (missionGoals < maxGoals && rollChance()) {
				missionGoals++;
				MissionBuilder.buildAttackMission("Attack enemy convoy", attack, getContext(), false, true);
			}
		}
		
		//Defend the main task force when there is no other goal, or by chance
		if (missionGoals == 0 || rollChance()) {
			// This goal does not check maxGoals, so it can be added on top of a full set of attack
			// goals.
			MissionBuilder.buildDefenseMission("Defend main force", fleet, getContext(), false, true);
		}
	}
	
	private ExtendedVector computePlacement(EntityGroupFleet anchorFrom, EntityGroupFleet toPlace) {
		// For example, radii 300 and 200 give d = 750, which is passed with 3250 as the two
		// distance arguments of findFreePosition.
		float d = anchorFrom.getRadius() + toPlace.getRadius();
		d *= 1.5f;
		
		return AppState.currentScreen.findFreePosition(anchorFrom.position, d + 2500, d, false, null, 0f, -1);
	}
	
	/**
	 * Generate a small enemy task force
	 */
	private EntityGroupFleet createSmallFleet() {
		int difficulty = MissionScene.missionState.getDifficulty();
		
		float carrierChance = 0.05f;
		
		if (difficulty == 1) {
			carrierChance = 0.1f;
		}
		else if (difficulty == 2) {
			carrierChance = 0.3f;
		}
		
		boolean includeCarrier = Math.random() < carrierChance;
		
		// Through randomInRange this yields 1 ship on difficulty 0, 1 or 2 on difficulty 1, and 1
		// to 3 on difficulty 2, passed as destroyers. The roll's 1 or 0 goes in the battleships
		// argument.
		int ships = randomInRange(1, difficulty == 1 ? 3 : (difficulty == 2 ? 4 : 1));
		
		EntityGroupFleet f = new FleetFactory(MissionScene.getOpponentSide().id).createTaskForce(ships, includeCarrier ? 1 : 0, 0);
		return f;
	}
	
	private Vector3 pickSpawnPoint() {
		// nextInt throws once all eight points are taken, so at most eight picks can succeed.
		int i = new Random().nextInt(spawnPoints.size());
		
		Vector3 v = spawnPoints.get(i);
		spawnPoints.remove(i);
		
		return v;
	}
	
	/**
	 * Random roll whose chance depends on the difficulty
	 */
	private boolean rollChance() {
		float chance = MissionScene.missionState.getDifficulty() == 1 ? 0.2f : 0.4f;
		return Math.random() < chance;
	}
	
	private EntityGroupFleet createRandomGroup(boolean forceCarrier) {
		if (rollChance() || forceCarrier) {
			return createEnemyFleet(rollChance() || forceCarrier);
		}
		
		return createSmallFleet();
	}
	
	private EntityGroupFleet createPlayerFleet(boolean includeCarrier) {
		FleetFactory fac = new FleetFactory(MissionScene.getFriendlySide().id);
		int difficulty = MissionScene.missionState.getDifficulty();
		
		// On difficulty 0 this allows 0 or 1 battleships, one carrier and 1 to 3 or 1 to 4
		// destroyers. Difficulty 2 gets no battleships, and its carrier count still becomes 1
		// because randomInRange returns min when max is below it.
		int ships = 2 - difficulty;
		
		int carriers = 0;
		int largeShips = randomInRange(0, ships);
		
		if (includeCarrier) {
			carriers = randomInRange(1, ships);
		}
		
		int smallShips = randomInRange(1, ships * carriers + largeShips + 2);
		
		return fac.createTaskForce(smallShips, largeShips, carriers);
	}
	
	private EntityGroupFleet createEnemyFleet(boolean includeCarrier) {
		FleetFactory fac = new FleetFactory(MissionScene.getOpponentSide().id);
		int difficulty = MissionScene.missionState.getDifficulty();
		
		int ships = 2 - difficulty;
		
		int carriers = 0;
		int largeShips = randomInRange(0, ships);
		
		if (includeCarrier) {
			carriers = randomInRange(1, ships);
		}
		
		int smallShips = randomInRange(1, ships * carriers + largeShips + 2);
		
		return fac.createTaskForce(smallShips, largeShips, carriers);
	}
	
	private EntityGroupFleet createConvoyGroup(int side, int minShips, int maxShips) {
		FleetFactory fac = new FleetFactory(MissionScene.getOpponentSide().id);
		boolean isFriendly = side == MissionScene.getFriendlySide().id;
		
		int minEscorts = 1;
		
		int missionState = MissionScene.missionState.getDifficulty();
		
		// Each count starts between 1 and maxShips - 1. The loops then raise freighters up to
		// minShips and trim both counts until the total fits, so 3 and 3 with maxShips 4 become 2
		// and 2.
		int freighters = randomInRange(1, maxShips);
		int tankers = randomInRange(1, maxShips);
		
		while (freighters + tankers < minShips) {
			freighters++;
		}
		
		while ((freighters + tankers) - maxShips > 0) {
			if (tankers > 0) tankers--;
			if (freighters > 0) freighters--;
		}
		
		int escorts = 2;
		// shipCount is half the cargo ships rounded down. For a non-friendly side on difficulty 2
		// with 4 cargo ships it is 2, giving escorts 3 and minEscorts 2, so randomInRange returns
		// 2.
		int shipCount = (freighters + tankers) / 2;
		
		if (isFriendly) {
			if (missionState == 0) {
				escorts = shipCount;
			} else {
				escorts = (int) (shipCount * (missionState == 2 ? 0.4f : 0.7f));
			}
			
		} else {
			if (missionState == 0) {
				minEscorts = 0;
			} else if (missionState == 2) {
				escorts = (int) (shipCount * 1.5f);
				minEscorts = shipCount;
			} else {
				escorts = shipCount;
			}
		}
		
		return fac.createConvoy(tankers, freighters, randomInRange(minEscorts, escorts));
	}
	
	/**
	 * Returns min when max is not above min. Otherwise it adds a truncated fraction of max - min,
	 * so (1, 3) gives 1 or 2.
	 */
	private int randomInRange(int min, int max) {
		if (max < min) {
			return min;
		}
		
		int range = (int) Math.ceil(max - min);
		int roll = min + (int) (Math.random() * range);
		
		if (roll > max) {
			return max;
		}
		
		return roll;
	}
	
	public MissionContext getContext() {
		return context;
	}
}
