package nl.veltabex.pacf.entities.classes.ship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.base.World;
import nl.veltabex.designer.core.MapModel;
import nl.veltabex.pacf.entities.EntityGridley;
import nl.veltabex.pacf.entities.EntityFreighterUS;
import nl.veltabex.pacf.entities.classes.names.EntityTitleRepository;
import nl.veltabex.types.Vector3;

@RunWith(RobolectricTestRunner.class)
public class EntityGroupFleetTest {

	/** Where the group puts a member: the leader's position plus the offset turned by its heading. */
	private static Vector3 slotOf(EntityShip ship, EntityShip leader) {
		Vector3 slot = new Vector3(ship.getOffset());
		slot.rotate(0, 0, leader.getHeading());
		slot.add(leader.getPosition());
		return slot;
	}

	@Test
	public void aFleetReadFromAMissionSteamsInFormationTowardsItsWaypoint() {
		World world = MissionWorld.start(EntityTitleRepository.StorageType.SINGLE_MISSION);
		MapModel model = MapModel.load(getClass().getResourceAsStream("/missions/fleet_formation.xml"), getClass().getClassLoader());
		EntityGroupFleet fleet = (EntityGroupFleet) model.map.get(0);
		assertEquals(2, fleet.getShips().size());
		model.create(false);
		world.setMap(model);

		// The freighter leads; the destroyer screens it from a slot at least a separation away.
		EntityShip freighter = fleet.getShips().get(0);
		EntityShip destroyer = fleet.getShips().get(1);
		assertTrue(freighter instanceof EntityFreighterUS);
		assertTrue(destroyer instanceof EntityGridley);
		assertSame(freighter, fleet.getLeader());
		assertTrue(destroyer.getOffset().length() >= EntityShip.separationRadius);
		assertTrue(world.allVisuals.contains(freighter) && world.allVisuals.contains(destroyer));
		assertEquals(0, destroyer.getPosition().distanceTo(slotOf(destroyer, freighter)), 1f);

		MissionWorld.run(world, 1200);

		// Two minutes later the fleet has steamed north and the destroyer keeps its station.
		assertTrue(freighter.getPosition().y > 150);
		assertEquals(0, freighter.getPosition().x, 50);
		assertTrue(destroyer.getPosition().distanceTo(slotOf(destroyer, freighter)) < EntityShip.separationRadius);
	}

	@Test
	public void aFleetWhoseTrackedEnemyFleetIsSunkTurnsBackToItsWaypoint() {
		World world = MissionWorld.start(EntityTitleRepository.StorageType.SINGLE_MISSION);
		MapModel model = MapModel.load(getClass().getResourceAsStream("/missions/fleet_pursuit.xml"), getClass().getClassLoader());
		EntityGroupFleet fleet = (EntityGroupFleet) model.map.get(0);
		EntityGroupFleet enemy = (EntityGroupFleet) model.map.get(1);
		model.create(false);
		world.setMap(model);

		// The fleet makes for the enemy fleet that it has found, straight to the north where it lies ...
		MissionWorld.run(world, 10);
		Vector3 waypoint = new Vector3(0, 5000, 0);
		Vector3 leader = fleet.getLeader().getPosition();
		assertEquals(0, fleet.getTargetPosition().distanceTo(new Vector3(leader.x, leader.y + 200, leader.z)), 1f);
		assertNotEquals(0, fleet.getTargetPosition().distanceTo(waypoint), 1f);

		// ... and once that is sunk, before it would look for another, it steams on to its waypoint.
		enemy.getShips().get(0).destroy();
		MissionWorld.run(world, 10);
		assertEquals(0, fleet.getTargetPosition().distanceTo(waypoint), 1f);
	}
}
