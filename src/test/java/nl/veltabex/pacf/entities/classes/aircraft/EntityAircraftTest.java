package nl.veltabex.pacf.entities.classes.aircraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.base.World;
import nl.veltabex.core.entity.Entity;
import nl.veltabex.pacf.entities.EntityAvenger;
import nl.veltabex.pacf.entities.EntityCorsair;
import nl.veltabex.pacf.entities.EntityHellcat;
import nl.veltabex.pacf.entities.EntityMutsuki;
import nl.veltabex.pacf.entities.EntitySaratoga;
import nl.veltabex.pacf.entities.EntityZero;
import nl.veltabex.pacf.entities.ammo.EntityBomb;
import nl.veltabex.pacf.entities.ammo.EntityTorpedo;
import nl.veltabex.pacf.entities.actuators.LandingGear;
import nl.veltabex.pacf.entities.classes.names.EntityTitleRepository;
import nl.veltabex.pacf.entities.classes.ship.MissionWorld;
import nl.veltabex.pacf.resources.ResourceEntry;
import nl.veltabex.pacf.score.PacificFighterScore;
import nl.veltabex.pacf.score.ScoreData;
import nl.veltabex.types.Vector3;

@RunWith(RobolectricTestRunner.class)
public class EntityAircraftTest {

	@Test
	public void anAiAircraftTakesOffFromItsCarrierAndFliesItsWaypoint() {
		World world = MissionWorld.start(EntityTitleRepository.StorageType.SINGLE_MISSION);
		EntitySaratoga carrier = new EntitySaratoga();
		carrier.spawn();
		EntityHellcat aircraft = new EntityHellcat();
		aircraft.setRole(EntityAircraft.AircraftRole.CAP);
		// 400 along y and 60 up from the carrier.
		Vector3 waypoint = new Vector3(0, 400, 60);
		waypoint.add(carrier.getPosition());
		AircraftActionNavigate navigate = new AircraftActionNavigate(aircraft, waypoint, 1f);
		aircraft.actions.add(navigate);
		carrier.getController().addAircraft(aircraft);

		// The elevator brings it up, it is parked on the deck, then it runs and climbs off.
		int frames = 0;
		// Post-increment: at most 1000 frames of 0.1 s, which is 100 s.
		while (aircraft.flightState != EntityAircraft.AircraftState.COMBAT && frames++ < 1000)
			MissionWorld.run(world, 1);
		assertEquals(EntityAircraft.AircraftState.COMBAT, aircraft.flightState);
		assertTrue(world.allVisuals.contains(aircraft));
		assertTrue(aircraft.isAirborne());
		// More than 4 above the carrier's position: clear of the deck.
		assertTrue(aircraft.getPosition().z > carrier.getPosition().z + 4);
		// Off the deck, its gear comes up.
		assertEquals(LandingGear.GearState.RETRACTING, aircraft.getGearState());

		// Then it flies to its waypoint, and the landing order that the carrier queued follows.
		float start = aircraft.getPosition().distanceTo(waypoint);
		frames = 0;
		while (aircraft.actions.contains(navigate) && frames++ < 3000)
			MissionWorld.run(world, 1);
		assertFalse(aircraft.actions.contains(navigate));
		// The start was more than 20 away, so the action ended by flying there rather than being
		// done at once.
		assertTrue(start > 20);
		assertTrue(aircraft.getPosition().distanceTo(waypoint) < 40);
		assertTrue(aircraft.actions.get(0) instanceof AircraftActionLand);
	}

	@Test
	public void anAiAircraftBackFromItsWaypointLandsOnItsSteamingCarrierAndIsCounted() {
		World world = MissionWorld.start(EntityTitleRepository.StorageType.SINGLE_MISSION);
		EntitySaratoga carrier = new EntitySaratoga();
		carrier.spawn();
		// At the three quarters of its top speed that its fleet's steering gives it.
		carrier.setThrottle(carrier.getMaxSpeed() * 0.75f);
		EntityHellcat aircraft = new EntityHellcat();
		aircraft.setRole(EntityAircraft.AircraftRole.CAP);
		Vector3 waypoint = new Vector3(0, 400, 60);
		waypoint.add(carrier.getPosition());
		aircraft.actions.add(new AircraftActionNavigate(aircraft, waypoint, 1f));
		carrier.getController().addAircraft(aircraft);
		// Created before the run so the landing is counted. The count is compared with a baseline
		// read here, not with zero.
		new PacificFighterScore(world);
		int landings = ScoreData.getLandings();
		// The model's stock aboard the carrier. Taking the aircraft back adds one.
		ResourceEntry stock = carrier.getController().getResources().findEntry(aircraft.getModel());
		int parked = stock.getCount();

		// Back from its waypoint it flies the approach, its hook catches a wire and stops it on the
		// deck, and the carrier takes it back into its hangar.
		boolean arrested = false;
		int frames = 0;
		// Ends only when it has landed and also left the world, i.e. gone below into the hangar.
		while (!(aircraft.isLanded() && !world.allVisuals.contains(aircraft)) && frames++ < 3000) {
			MissionWorld.run(world, 1);
			// ARRESTED can last only a few frames, so it is OR-ed each frame.
			arrested |= aircraft.flightState == EntityAircraft.AircraftState.ARRESTED;
		}
		assertTrue(arrested);
		assertTrue(aircraft.isLanded());
		assertFalse(world.allVisuals.contains(aircraft));
		assertEquals(parked + 1, stock.getCount());
		assertEquals(landings + 1, ScoreData.getLandings());
	}

	@Test
	public void aBombDroppedOnAShipHitsItAndTheHitIsScored() {
		World world = MissionWorld.start(EntityTitleRepository.StorageType.SINGLE_MISSION);
		EntityMutsuki ship = new EntityMutsuki();
		ship.spawn();
		// A flight placed by the mission starts in the air, here over the ship.
		EntityCorsair aircraft = new EntityCorsair();
		aircraft.activate(false);
		assertTrue(aircraft.isAirborne());
		aircraft.getNodePosition().copyFrom(ship.getPosition());
		aircraft.getNodePosition().z += 12;
		// Short of it: the bomb keeps the aircraft's speed as it falls.
		aircraft.getNodePosition().y -= 10;
		aircraft.getWeapons().loadWeapons(EntityBomb.class);
		world.setFocus(aircraft);
		// Created before the launch so the hit is counted.
		PacificFighterScore score = new PacificFighterScore(world);
		int health = ship.getHealth();
		int bombs = aircraft.getWeapons().count(EntityBomb.class);

		aircraft.getWeapons().launch(ship, EntityBomb.class);
		int frames = 0;
		// At most 200 frames, 20 s, ending at the first damage.
		while (ship.getHealth() == health && frames++ < 200)
			MissionWorld.run(world, 1);

		// One bomb left the aircraft, fell on the ship, damaged it and counts as a bomb hit.
		assertEquals(bombs - 1, aircraft.getWeapons().count(EntityBomb.class));
		assertTrue(ship.getHealth() < health);
		assertEquals(1, score.getData().hitBombs.getHits());
	}

	@Test
	public void aTorpedoDroppedShortOfAShipRunsIntoItAndTheHitIsScored() {
		World world = MissionWorld.start(EntityTitleRepository.StorageType.SINGLE_MISSION);
		EntityMutsuki ship = new EntityMutsuki();
		ship.spawn();
		// A torpedo bomber low over the water, 120 short of the ship and heading for it.
		EntityAvenger aircraft = new EntityAvenger();
		aircraft.activate(false);
		aircraft.getNodePosition().set(ship.getPosition().x, ship.getPosition().y - 120, 10);
		aircraft.getNodeAngles().set(0, 0, 0);
		aircraft.getWeapons().loadWeapons(EntityTorpedo.class);
		world.setFocus(aircraft);
		PacificFighterScore score = new PacificFighterScore(world);
		int health = ship.getHealth();

		aircraft.getWeapons().launch(ship, EntityTorpedo.class);
		int frames = 0;
		while (ship.getHealth() == health && frames++ < 300)
			MissionWorld.run(world, 1);

		// It fell into the water, ran to the ship, damaged it and counts as a torpedo hit.
		assertFalse(aircraft.getWeapons().isLoaded(EntityTorpedo.class));
		assertTrue(ship.getHealth() < health);
		assertEquals(1, score.getData().hitTorpedoes.getHits());
	}

	@Test
	public void aDiveBomberHitOnItsAttackRunJinksThenGoesOnWithIt() {
		World world = MissionWorld.start(EntityTitleRepository.StorageType.SINGLE_MISSION);
		EntityMutsuki ship = new EntityMutsuki();
		ship.spawn();
		// A bomber in the air, 300 from the ship, ordered to bomb it.
		EntityHellcat aircraft = new EntityHellcat();
		aircraft.activate(false);
		aircraft.getNodePosition().set(ship.getPosition().x, ship.getPosition().y - 300, 100);
		aircraft.getWeapons().loadWeapons(EntityBomb.class);
		BomberActionDiveBomb attack = new BomberActionDiveBomb(aircraft, ship);
		aircraft.actions.add(attack);
		int frames = 0;
		// The action's toString prefix marks its attack phase.
		while (!attack.toString().startsWith("Flank:ATTACK") && frames++ < 3000)
			MissionWorld.run(world, 1);
		assertTrue(attack.toString().startsWith("Flank:ATTACK"));

		// Shells hit it as it flies level (banked beyond 35 degrees it would not jink): it jinks,
		// once however often it is hit, then its attack run goes on.
		Entity shell = new Entity(null) {
			@Override
			protected int getDamage(Entity target) {
				return 4;
			}
		};
		frames = 0;
		while (!(aircraft.actions.active() instanceof AircraftActionJinx) && frames++ < 300) {
			// Hits land only under 30 degrees of roll, inside the 35-degree limit with margin.
			if (Math.abs(aircraft.getRoll()) < 30)
				aircraft.onHit(shell, null);
			MissionWorld.run(world, 1);
		}
		// A further hit while jinking must not add a second jink. The two actions are the jink and
		// the attack.
		aircraft.onHit(shell, null);
		assertTrue(aircraft.actions.active() instanceof AircraftActionJinx);
		assertEquals(2, aircraft.actions.size());
		frames = 0;
		// Up to 600 frames, 60 s, for the jink to end and the attack to become active again.
		while (aircraft.actions.active() != attack && frames++ < 600)
			MissionWorld.run(world, 1);
		assertTrue(attack.toString().startsWith("Flank:ATTACK"));
	}

	@Test
	public void aFighterOnItsAttackSteersAfterItsTargetAndStaysWithIt() {
		World world = MissionWorld.start(EntityTitleRepository.StorageType.SINGLE_MISSION);
		// A Zero 100 away, 37 degrees off the Hellcat's nose, and the Hellcat ordered to attack it.
		EntityHellcat fighter = new EntityHellcat();
		fighter.activate(false);
		fighter.getNodePosition().set(0, 0, 100);
		EntityZero enemy = new EntityZero();
		enemy.activate(false);
		enemy.getNodePosition().set(60, 80, 100);
		fighter.target = enemy;

		// 100 frames, 10 s. It must stay within 120 of a target that started 100 away.
		MissionWorld.run(world, 100);
		assertTrue(fighter.getPosition().distanceTo(enemy.getPosition()) < 120);
	}
}
