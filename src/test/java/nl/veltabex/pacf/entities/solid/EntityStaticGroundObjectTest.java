/*
 * Builds a mission world, loads one US hangar from a mission resource and checks where the mission
 * put it and its starting health. It then hits the hangar with a fixed-damage entity until it is
 * destroyed, and checks that a few more world frames take it out of the world.
 */
package nl.veltabex.pacf.entities.solid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.base.World;
import nl.veltabex.core.entity.Entity;
import nl.veltabex.designer.core.MapModel;
import nl.veltabex.pacf.entities.classes.ship.MissionWorld;
import nl.veltabex.pacf.entities.classes.names.EntityTitleRepository;

@RunWith(RobolectricTestRunner.class)
public class EntityStaticGroundObjectTest {

	/** A bomb's worth of damage per hit. */
	private static class Bomb extends Entity {
		/**
		 * Has no parent entity; it exists only to be passed to onHit.
		 */
		Bomb() {
			super(null);
		}

		@Override
		protected int getDamage(Entity target) {
			// 2000 health takes five hits at this damage: four leave 400, the fifth leaves 0.
			return 400;
		}
	}

	@Test
	public void aTargetFromTheMissionStandsOnTheGroundUntilItsHealthIsBombedAway() {
		World world = MissionWorld.start(EntityTitleRepository.StorageType.SINGLE_MISSION);
		MapModel model = MapModel.load(getClass().getResourceAsStream("/missions/airfield_target.xml"), getClass().getClassLoader());
		EntityAirbaseHangarUS hangar = (EntityAirbaseHangarUS) model.map.get(0);
		// The model creates its entities before the world is given the map.
		model.create(false);
		world.setMap(model);

		// Placed where the mission says, on the ground (no terrain here: height 0), turned 45 degrees.
		assertTrue(world.allVisuals.contains(hangar));
		assertEquals("Hangar 1", hangar.name);
		assertEquals(100, hangar.getPosition().x, 0);
		assertEquals(200, hangar.getPosition().y, 0);
		assertEquals(0, hangar.getPosition().z, 0);
		assertEquals(45, hangar.getHeading(), 0);
		assertEquals(2000, hangar.getHealth());

		Bomb bomb = new Bomb();
		for (int i = 0; i < 4; i++)
			hangar.onHit(bomb, null);
		// Ten frames pass so that health left after four hits is tested through world updates, not
		// just after onHit.
		MissionWorld.run(world, 10);
		assertTrue(hangar.isAlive());
		hangar.onHit(bomb, null);

		// The fifth bomb destroys it, and it leaves the world.
		assertTrue(hangar.isDestroyed());
		// Removal happens during world frames, not inside onHit.
		MissionWorld.run(world, 10);
		assertFalse(world.allVisuals.contains(hangar));
	}
}
