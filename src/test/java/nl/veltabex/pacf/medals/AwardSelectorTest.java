/*
 * Checks which award AwardSelector returns as a US player's record grows. It uses 15 aircraft
 * kills and two combat flights, then three, and then adds one friendly-fire destroyer.
 */
package nl.veltabex.pacf.medals;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.setup.Services;
import app.ui.ActivityHelper;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.config.GamePreferences;
import nl.veltabex.pacf.score.ScoreData;

@RunWith(RobolectricTestRunner.class)
public class AwardSelectorTest {

	@Test
	public void anAwardIsChosenWhenAllItsRequirementsAreMetAndRefusedWhenOneIsNot() {
		// An activity is registered with ActivityHelper before Services is created.
		ActivityHelper.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
		Services.getInstance();
		// The player flies for the U.S.
		MissionScene.missionState = new GamePreferences();
		ScoreData data = new ScoreData();
		for (int i = 0; i < 15; i++)
			data.userEnemyKills.aircraft.increment();

		// Two combat flights meet the campaign medal's one, not the air medal's three.
		ScoreData.addCombatFlight();
		ScoreData.addCombatFlight();
		// With two flights the first US award is chosen.
		assertSame(AmericanAwards.awards.get(0), new AwardSelector(data).selectEarned());
		ScoreData.addCombatFlight();
		Award airMedal = AmericanAwards.awards.get(2);
		// The third flight makes the award at index 2 the one chosen.
		assertSame(airMedal, new AwardSelector(data).selectEarned());
		assertTrue(airMedal.isAwarded());

		// One friendly ship hit: no award at all.
		data.userFriendlyFire.destroyers.increment();
		// One friendly-fire destroyer means no award is chosen.
		assertNull(new AwardSelector(data).selectEarned());
	}
}
