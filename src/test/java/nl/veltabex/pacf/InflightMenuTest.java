package nl.veltabex.pacf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.host.Host;
import nl.veltabex.android.scoring.Scoring;
import nl.veltabex.designer.core.MapModel;
import nl.veltabex.pacf.entities.classes.names.EntityTitleRepository;
import nl.veltabex.pacf.score.PacificFighterScore;
import nl.veltabex.pacf.score.ScoreData;
import nl.veltabex.pnfce.release.R;

/**
 * The in-flight menu's job: Back in the cockpit pauses the mission in the menu, "Calibrate stick"
 * sets a new neutral position and resumes, and "Abort mission" ends the mission into the score
 * table. (Resume and its settings menus take the paths of PNFActivityTest and SettingsMenusTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class InflightMenuTest {

	@Test
	public void calibrateResumesTheMissionAndAbortEndsItIntoTheScoreTable() throws InterruptedException {
		PNFActivity activity = GameStart.start();
		// A mission without briefing: its cockpit starts at once.
		PNFActivity.openMissionBriefing(MapModel::new, EntityTitleRepository.StorageType.SINGLE_MISSION, null);
		assertSame(PNFActivity.missionRenderer, GameStart.shownMenu());
		// Read before the abort, so the check below holds whatever earlier flights counted.
		int flights = ScoreData.getCombatFlights();
		// The messages the cockpit shows, and those still queued.
		MessageQueue queue = MessageQueue.getInstance();
		MessageQueue.MessageListener cockpit = queue.listener;
		List<String> messages = new ArrayList<>();
		// The wrapper still forwards every message, so the cockpit shows what it would without it.
		queue.listener = m -> {
			messages.add(m.text);
			cockpit.onMessage(m);
		};

		GameStart.pressBack(activity);
		assertSame(PNFActivity.inflightMenu, GameStart.shownMenu());
		// Paused: speed exactly 0.
		assertEquals(0, PNFActivity.gameScene.getSpeed(), 0);
		// Row 1 is "Calibrate stick".
		GameStart.tapRow(activity, PNFActivity.inflightMenu, 1);
		assertSame(PNFActivity.missionRenderer, GameStart.shownMenu());
		assertEquals(1, PNFActivity.gameScene.getSpeed(), 0);
		String reset = Host.getString(R.string.sensors_reset_and_new_neutral_position_defined);
		// The reset message may still be queued rather than delivered, so both lists are searched.
		for (Message m : queue.messages)
			messages.add(m.text);
		assertTrue(messages.toString(), messages.contains(reset));

		GameStart.pressBack(activity);
		// Row 5 is "Abort mission".
		GameStart.tapRow(activity, PNFActivity.inflightMenu, 5);
		assertSame(PNFActivity.campaignMenu, GameStart.shownMenu());
		// Aborted within its first two minutes: the flight is not counted.
		ScoreData score = ((PacificFighterScore) Scoring.getScoring()).getData();
		// The abort is recorded in the score data even though the flight is not counted.
		assertTrue(score.aborted);
		assertEquals(flights, ScoreData.getCombatFlights());
	}
}
