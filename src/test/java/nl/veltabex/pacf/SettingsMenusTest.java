package nl.veltabex.pacf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.base.AppState;

/**
 * The settings job: the difficulty, a control, a display and a sound setting stepped by taps in
 * their menus are saved in the preferences and read back when the game starts again; "Privacy..."
 * asks for consent again.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsMenusTest {

	@Test
	public void settingsChangedByTapsAreSavedAndReadBackAtTheNextStart() throws InterruptedException {
		PNFActivity activity = GameStart.start();
		// Read before the taps, so the checks below are relative to whatever was stored.
		int difficulty = MissionScene.missionState.getDifficulty();
		int sensitivity = MissionScene.missionState.getStickSensitivity();
		int volume = MissionScene.missionState.getIngameMusicVolume();
		GameStart.tapRow(activity, PNFActivity.mainMenu, 1);
		assertSame(PNFActivity.settingsScreen, GameStart.shownMenu());
		// Its first row steps the difficulty: up on its right half.
		GameStart.tapRight(activity, PNFActivity.settingsScreen, 0);

		// Controls: the stick sensitivity one up, the stick mode switched.
		GameStart.tapRow(activity, PNFActivity.settingsScreen, 1);
		assertSame(PNFActivity.controlsMenu, GameStart.shownMenu());
		// Right end of row 0: stick sensitivity one up.
		GameStart.tapRight(activity, PNFActivity.controlsMenu, 0);
		// A plain tap on row 1 switches the stick mode; the check below expects it not absolute.
		GameStart.tapRow(activity, PNFActivity.controlsMenu, 1);
		GameStart.pressBack(activity);
		// Display: the cross hair Aim -> Off.
		GameStart.tapRow(activity, PNFActivity.settingsScreen, 2);
		assertSame(PNFActivity.displayMenu, GameStart.shownMenu());
		// Row 3 of the display menu is the cross hair; after one step it reads 0.
		GameStart.tapRight(activity, PNFActivity.displayMenu, 3);
		GameStart.pressBack(activity);
		// Sound: the in-game volume ten up.
		GameStart.tapRow(activity, PNFActivity.settingsScreen, 3);
		assertSame(PNFActivity.soundMenu, GameStart.shownMenu());
		// Row 1 of the sound menu steps the volume by 10.
		GameStart.tapRight(activity, PNFActivity.soundMenu, 1);
		GameStart.pressBack(activity);
		assertSame(PNFActivity.settingsScreen, GameStart.shownMenu());

		// Privacy: the consent form again, closed with no choice: non-personalised ads.
		AppState.initialized = true;
		GameStart.tapRow(activity, PNFActivity.settingsScreen, 4);
		assertFalse(AppState.initialized);
		GameStart.pressBack(activity);
		assertSame(PNFActivity.mainMenu, GameStart.shownMenu());

		// The game starts again and reads its preferences anew.
		GameStart.start();
		// Difficulty wraps over three values: 2 steps to 0.
		assertEquals((difficulty + 1) % 3, MissionScene.missionState.getDifficulty());
		assertEquals(sensitivity + 1, MissionScene.missionState.getStickSensitivity());
		assertFalse(MissionScene.missionState.isStickAbsolute());
		assertEquals(0, MissionScene.missionState.getCrossHair());
		assertEquals(volume + 10, MissionScene.missionState.getIngameMusicVolume());
	}
}
