package nl.veltabex.pacf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.base.AppState;
import app.base.Menu;
import nl.veltabex.gfx.android.View3d;
import nl.veltabex.gfx.android.core.menu.TextButton;
import nl.veltabex.pnfce.release.R;
import nl.veltabex.types.IntRect;

/**
 * The settings job: a control, a display and a sound setting stepped by taps in their menus are
 * saved in the preferences and read back when the game starts again; "Privacy..." asks for
 * consent again. (Difficulty: PNFActivityTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsMenusTest {

	/** Taps the right end of a menu's i-th row, which steps its value up. */
	private static void tapRight(PNFActivity activity, Menu menu, int i) {
		TextButton probe = new TextButton("", 0);
		probe.setScale(50, menu.getItemHeight(), false);
		probe.setPosition(50, menu.getItemY(i));
		IntRect r = new IntRect();
		probe.setMatrix(r);
		View3d view = activity.findViewById(R.id.View3d);
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.right - 5, r.centerY(), 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.right - 5, r.centerY(), 0));
		GameStart.idle();
	}

	@Test
	public void settingsChangedByTapsAreSavedAndReadBackAtTheNextStart() throws InterruptedException {
		PNFActivity activity = GameStart.start();
		int sensitivity = MissionScene.missionState.getStickSensitivity();
		int volume = MissionScene.missionState.getIngameMusicVolume();
		GameStart.tapRow(activity, PNFActivity.mainMenu, 1);
		assertSame(PNFActivity.settingsScreen, GameStart.shownMenu());

		// Controls: the stick sensitivity one up, the stick mode switched.
		GameStart.tapRow(activity, PNFActivity.settingsScreen, 1);
		assertSame(PNFActivity.controlsMenu, GameStart.shownMenu());
		tapRight(activity, PNFActivity.controlsMenu, 0);
		GameStart.tapRow(activity, PNFActivity.controlsMenu, 1);
		GameStart.pressBack(activity);
		// Display: the cross hair Aim -> Off.
		GameStart.tapRow(activity, PNFActivity.settingsScreen, 2);
		assertSame(PNFActivity.displayMenu, GameStart.shownMenu());
		tapRight(activity, PNFActivity.displayMenu, 3);
		GameStart.pressBack(activity);
		// Sound: the in-game volume ten up.
		GameStart.tapRow(activity, PNFActivity.settingsScreen, 3);
		assertSame(PNFActivity.soundMenu, GameStart.shownMenu());
		tapRight(activity, PNFActivity.soundMenu, 1);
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
		assertEquals(sensitivity + 1, MissionScene.missionState.getStickSensitivity());
		assertFalse(MissionScene.missionState.isStickAbsolute());
		assertEquals(0, MissionScene.missionState.getCrossHair());
		assertEquals(volume + 10, MissionScene.missionState.getIngameMusicVolume());
	}
}
