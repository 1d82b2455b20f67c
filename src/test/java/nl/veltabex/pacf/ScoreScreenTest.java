package nl.veltabex.pacf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.base.World;
import nl.veltabex.android.scoring.Scoring;
import nl.veltabex.core.entity.Entity;
import nl.veltabex.designer.core.MapModel;
import nl.veltabex.pacf.entities.EntityCorsair;
import nl.veltabex.pacf.entities.EntityGridley;
import nl.veltabex.pacf.entities.EntityMutsuki;
import nl.veltabex.pacf.entities.EntitySaratoga;
import nl.veltabex.pacf.entities.ammo.EntityBomb;
import nl.veltabex.pacf.entities.classes.names.EntityTitleRepository;
import nl.veltabex.pacf.score.PacificFighterScore;
import nl.veltabex.pacf.score.ScoreData;

@RunWith(RobolectricTestRunner.class)
public class ScoreScreenTest {

	/** A round of the player's that sinks what it hits. */
	private static class Shell extends Entity {
		/**
		 * The owner is the player's aircraft, so the round's hits count as the player's.
		 */
		Shell(Entity owner) {
			super(owner);
		}

		@Override
		protected int getDamage(Entity target) {
			// Damage of 1000 per hit; the loop below repeats hits until the target is destroyed.
			return 1000;
		}
	}

	@Test
	public void theHitsCountedInAMissionFillTheScoreTableAndItsEndLeadsBackToTheMainMenu() throws InterruptedException {
		PNFActivity activity = GameStart.start();
		// A mission without briefing: its cockpit starts at once.
		PNFActivity.openMissionBriefing(MapModel::new, EntityTitleRepository.StorageType.SINGLE_MISSION, null);
		assertSame(PNFActivity.missionRenderer, GameStart.shownMenu());
		World world = PNFActivity.gameScene;

		EntityGridley friend = new EntityGridley();
		friend.spawn();
		EntityMutsuki enemy = new EntityMutsuki();
		enemy.spawn();
		enemy.getNodePosition().copyFrom(friend.getPosition());
		// All positions are taken relative to the friendly destroyer: the enemy 3000 along x, the
		// carrier 300 back.
		enemy.getNodePosition().translate(3000, 0, 0);
		// The player's aircraft belongs to a carrier.
		EntitySaratoga carrier = new EntitySaratoga();
		carrier.spawn();
		carrier.getNodePosition().copyFrom(friend.getPosition());
		carrier.getNodePosition().translate(-300, 0, 0);
		// The player's aircraft, in the air just short of the friendly destroyer, bombs it.
		EntityCorsair aircraft = new EntityCorsair();
		aircraft.activate(false);
		aircraft.getNodePosition().copyFrom(friend.getPosition());
		// 12 above and 10 short of the destroyer, so the launched bomb reaches it.
		aircraft.getNodePosition().z += 12;
		aircraft.getNodePosition().y -= 10;
		aircraft.getWeapons().loadWeapons(EntityBomb.class);
		// It sees its carrier before the player takes it over.
		world.setSpeed(0.1f);
		world.setFocus(aircraft);
		int health = friend.getHealth();
		aircraft.getWeapons().launch(friend, EntityBomb.class);
		// At most 200 steps, ending as soon as the friend's health changes; the outcome is only
		// checked at the end.
		for (int frames = 0; friend.getHealth() == health && frames < 200; frames++)
			world.setSpeed(0.1f);
		// and sinks the enemy destroyer.
		Shell shell = new Shell(aircraft);
		// No cap on this loop: it relies on each hit lowering the enemy's health until it is
		// destroyed.
		while (!enemy.isDestroyed())
			enemy.onHit(shell, null);

		// The mission ends: the score table's columns, by unit kind.
		PNFActivity.missionRenderer.finishMission();
		assertSame(PNFActivity.campaignMenu, GameStart.shownMenu());
		ScoreData table = ((PacificFighterScore) Scoring.getScoring()).getData();
		// The enemy destroyer counts both as a kill of the player's and as an enemy loss; the
		// friendly one counts as friendly fire.
		assertEquals(1, table.userEnemyKills.destroyers.getCount());
		assertEquals(0, table.userEnemyKills.aircraft.getCount());
		assertEquals(1, table.enemyLosses.destroyers.getCount());
		assertEquals(1, table.userFriendlyFire.destroyers.getCount());
		// The flight ran longer than an abort and ended normally, so it counts.
		assertEquals(1, ScoreData.getCombatFlights());

		// "Continue" (or Back): the friendly fire earns no award, and the main menu follows.
		GameStart.pressBack(activity);
		assertSame(PNFActivity.mainMenu, GameStart.shownMenu());
	}
}
