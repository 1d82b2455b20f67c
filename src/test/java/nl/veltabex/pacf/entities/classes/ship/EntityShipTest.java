package nl.veltabex.pacf.entities.classes.ship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.base.World;
import nl.veltabex.core.entity.Entity;
import nl.veltabex.pacf.BombMarker;
import nl.veltabex.pacf.entities.EntityGridley;
import nl.veltabex.pacf.entities.EntityMutsuki;
import nl.veltabex.pacf.entities.classes.names.EntityTitle;
import nl.veltabex.pacf.entities.classes.names.EntityTitleRepository;

@RunWith(RobolectricTestRunner.class)
public class EntityShipTest {

	/** A hit that deals a fixed damage, as a shell would. */
	private static class Shell extends Entity {
		private final int damage;

		Shell(int damage) {
			super(null);
			this.damage = damage;
		}

		@Override
		protected int getDamage(Entity target) {
			return damage;
		}
	}

	private static EntityTitle findTitle(String name) {
		// The deprecated Date constructor counts years from 1900. The range 0 to 200 spans two
		// hundred years, wide enough to take the repository's arrivals.
		ArrayList<EntityTitle> titles = EntityTitleRepository.getInstance().getArrivals(0, new Date(0, 0, 1), new Date(200, 0, 1));
		for (EntityTitle title : titles)
			if (title.getName().equals(name))
				return title;
		// null when no arrival has that name.
		return null;
	}

	@Test
	public void aShipSinksWhenItsHealthRunsOutAndItsRepositoryNameIsSavedAsSunk() {
		World world = MissionWorld.start(EntityTitleRepository.StorageType.CAMPAIGN);
		EntityGridley ship = new EntityGridley();
		ship.spawn();
		// The ship is named from the repository's U.S. destroyer pool.
		EntityTitle title = findTitle(ship.getDisplayName(false));
		assertNotNull(title);
		assertEquals("Destroyer", title.getTypeName());
		// Use 1: this ship is the only one that took the name.
		assertEquals(1, title.getUse());

		MissionWorld.run(world, 10);
		assertTrue(ship.isAlive());
		// 40 damage a hit until destroyed.
		Shell shell = new Shell(40);
		while (!ship.isDestroyed())
			ship.onHit(shell, null);
		assertTrue(title.isSunk());

		// It settles by the stern until it has gone under, then it leaves the world.
		float afloat = ship.getPosition().z;
		MissionWorld.run(world, 50);
		assertTrue(ship.getPosition().z < afloat);
		MissionWorld.run(world, 3000);
		assertFalse(world.allVisuals.contains(ship));

		// The campaign keeps the sinking: saved, then read back from the file.
		EntityTitleRepository.getInstance().save();
		// The other storage is loaded first, so the campaign is read back from its file.
		EntityTitleRepository.load(EntityTitleRepository.StorageType.SINGLE_MISSION);
		EntityTitleRepository.load(EntityTitleRepository.StorageType.CAMPAIGN);
		assertTrue(findTitle(title.getName()).isSunk());
	}

	@Test
	public void twoEnemyShipsInGunRangeExchangeFireAndTheShellsHit() {
		World world = MissionWorld.start(EntityTitleRepository.StorageType.SINGLE_MISSION);
		// the water of the mission start, where the shells splash
		BombMarker.loadSettings();
		world.getPhysics().setTerrain(new BombMarker());
		EntityGridley gridley = new EntityGridley();
		gridley.spawn();
		EntityMutsuki mutsuki = new EntityMutsuki();
		mutsuki.getPosition().set(0, 250, 0);
		mutsuki.spawn();

		// Up to three minutes at 30 frames a second: each side's main guns turn to the other
		// and fire until a shell hits (the shells' spread makes the first hit take its time).
		HashSet<Entity> shooters = new HashSet<>();
		// 5400 frames at 30 per second is 180 s. The loop assumes both ships start at health 100,
		// and ends once both have fired and one is damaged.
		for (int i = 0; i < 5400 && (shooters.size() < 2 || gridley.getHealth() == 100 && mutsuki.getHealth() == 100); i++) {
			world.setSpeed(1 / 30f);
			// linkedEntities holds the shells in flight; their owners are the ships that fired.
			for (Entity shell : world.linkedEntities)
				shooters.add(shell.getOwner());
		}
		assertTrue(shooters.contains(gridley) && shooters.contains(mutsuki));
		assertTrue(gridley.getHealth() < 100 || mutsuki.getHealth() < 100);
		// Shells that hit or fell into the sea have left the world.
		assertTrue(world.linkedEntities.size() <= 4);
	}
}
