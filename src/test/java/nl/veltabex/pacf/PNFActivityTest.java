package nl.veltabex.pacf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.base.AppState;
import app.base.BaseActivity;
import app.base.Game3dActivity;
import app.base.Menu;
import app.base.World;
import app.setup.Services;
import nl.veltabex.designer.core.MapModel;
import nl.veltabex.gfx.android.View3d;
import nl.veltabex.gfx.android.core.Renderer;
import nl.veltabex.gfx.android.core.menu.TextButton;
import nl.veltabex.host.HostGlBackend;
import nl.veltabex.pacf.entities.classes.names.EntityTitleRepository;
import nl.veltabex.platformagnostic.opengl.GlRegistry;
import nl.veltabex.pnfce.release.R;
import nl.veltabex.types.IntRect;

@RunWith(RobolectricTestRunner.class)
public class PNFActivityTest {

	/** Starts the game's activity as the device does, with the GL surface made, until the main menu shows. */
	private static PNFActivity startToMainMenu() throws InterruptedException {
		Services.getInstance();
		GlRegistry.backend = new HostGlBackend();
		// As in a fresh process: nothing shown yet.
		if (AppState.currentScene != null)
			Game3dActivity.startScreen(new World("none"), null, null);
		AppState.currentScreen = null;
		PNFActivity activity = Robolectric.buildActivity(PNFActivity.class).setup().get();
		View3d view = activity.findViewById(R.id.View3d);
		// What the GL thread does once the surface exists.
		AppState.currentScene.onSurfaceCreated();
		AppState.currentScene.onSurfaceChanged(view.getWidth(), view.getHeight());
		// The start task runs on its own thread and hands the main menu to the UI thread.
		for (int i = 0; i < 500 && AppState.currentScreen == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertSame(PNFActivity.mainMenu, shownMenu());
		return activity;
	}

	private static nl.veltabex.gfx.android.core.menu.Menu shownMenu() {
		return AppState.currentScene.getScene().getMenu();
	}

	/** The screen rectangle of a menu's i-th row, placed as the menu places its buttons. */
	private static IntRect row(Menu menu, int i) {
		TextButton probe = new TextButton("", 0);
		probe.setScale(50, menu.getItemHeight(), false);
		probe.setPosition(50, menu.getItemY(i));
		IntRect r = new IntRect();
		probe.setMatrix(r);
		return r;
	}

	private static void tap(View3d view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void theGameStartsIntoTheMainMenuAndTapsReachTheSettingsAndBack() throws InterruptedException {
		PNFActivity activity = startToMainMenu();
		View3d view = activity.findViewById(R.id.View3d);
		long frame = Renderer.getFrameId();
		for (int i = 0; i < 10; i++)
			AppState.currentScene.onDraw();
		assertEquals(frame + 10, Renderer.getFrameId());
		// The frames stepped the menu's world.
		assertTrue(AppState.currentScreen.getNextUpdateTime() > 0);
		assertFalse(PNFActivity.mainMenu.getRenderables().isEmpty());

		// "Settings..." is the second row.
		IntRect settings = row(PNFActivity.mainMenu, 1);
		tap(view, settings.centerX(), settings.centerY());
		assertSame(PNFActivity.settingsScreen, shownMenu());
		// Its first row steps the difficulty: up on its right half.
		int difficulty = MissionScene.missionState.getDifficulty();
		IntRect difficultyRow = row(PNFActivity.settingsScreen, 0);
		tap(view, difficultyRow.right - 5, difficultyRow.centerY());
		assertEquals((difficulty + 1) % 3, MissionScene.missionState.getDifficulty());
		AppState.currentScene.onDraw();

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertSame(PNFActivity.mainMenu, shownMenu());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void inGameMusicPlaysTheChosenTrackAndRotatesWhenATrackEnds() throws InterruptedException {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		PNFActivity activity = startToMainMenu();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.raw.musicmainmenu, BaseActivity.getScreenId());

		// "Mix" plays urbanarmy once; each track that ends starts the next of the rotation.
		MissionScene.missionState.setIngameMusicSelect(-1);
		PNFActivity.updateMusic();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.raw.urbanarmy, BaseActivity.getScreenId());
		int[] rotation = {R.raw.musicmissionselect, R.raw.musicmainmenu, R.raw.urbanarmy};
		for (int track : rotation) {
			activity.onCompletion(null);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(track, BaseActivity.getScreenId());
		}
	}

	@Test
	public void aMissionIsReadFromTheExternalFilesBeforeTheRawResources() throws InterruptedException, IOException {
		PNFActivity activity = startToMainMenu();
		try (InputStream in = getClass().getResourceAsStream("/missions/timed_win.xml");
				OutputStream out = new FileOutputStream(new File(activity.getExternalFilesDir(null), "hold.xml"))) {
			in.transferTo(out);
		}
		MapModel map = PNFActivity.loadMission(null, "hold", EntityTitleRepository.StorageType.SINGLE_MISSION);
		assertEquals("Hold out", map.title);
		assertEquals("", map.briefingText);
		// A briefing handed in replaces the map's own.
		assertEquals("Go", PNFActivity.loadMission("Go", "hold", EntityTitleRepository.StorageType.SINGLE_MISSION).briefingText);

		// Not in the external files: the raw resource of that name is read, and there is none.
		try {
			PNFActivity.loadMission(null, "no.such_map", EntityTitleRepository.StorageType.SINGLE_MISSION);
			fail();
		} catch (RuntimeException expected) {
		}
	}

	/** The screen rectangle of an item placed at (x, y) percent with the given size. */
	private static IntRect at(float x, float y, float width, float height) {
		TextButton probe = new TextButton("", 0);
		probe.setScale(width, height, false);
		probe.setPosition(x, y);
		IntRect r = new IntRect();
		probe.setMatrix(r);
		return r;
	}

	@Test
	public void aRandomMissionOnTheChosenSideGoesThroughTheBriefingIntoTheCockpit() throws InterruptedException {
		PNFActivity activity = startToMainMenu();
		View3d view = activity.findViewById(R.id.View3d);
		MissionScene.missionState.setUserSide(0);

		IntRect select = row(PNFActivity.mainMenu, 0);
		tap(view, select.centerX(), select.centerY());
		SingleMissionMenu single = PNFActivity.mainMenu.missionSelector;
		assertSame(single, shownMenu());
		// The side row cycles U.S.N. -> I.J.N.; "Play!" builds a generated mission and shows its briefing.
		IntRect side = row(single, 0);
		tap(view, side.right - 5, side.centerY());
		assertEquals(1, MissionScene.missionState.getUserSide());
		IntRect play = row(single, 1);
		tap(view, play.centerX(), play.centerY());
		assertTrue(shownMenu() instanceof BriefingPrompter);
		assertEquals(1, PNFActivity.gameScene.getPhase());
		assertTrue(PNFActivity.gameScene.allVisuals.size() > 0);
		for (int i = 0; i < 5; i++)
			AppState.currentScene.onDraw();

		// ">>>" ends the briefing: the cockpit shows the mission's world.
		IntRect next = at(90, 15, 10, 8);
		tap(view, next.centerX(), next.centerY());
		assertSame(PNFActivity.missionRenderer, shownMenu());
		assertSame(PNFActivity.gameScene, AppState.currentScreen);
		// The mission runs: its world steps with the cockpit as the ticker.
		long time = PNFActivity.gameScene.getNextUpdateTime();
		for (int i = 0; i < 20; i++)
			PNFActivity.gameScene.setSpeed(0.1f);
		assertTrue(PNFActivity.gameScene.getNextUpdateTime() > time);
		assertSame(PNFActivity.missionRenderer, PNFActivity.gameScene.ticker);
	}
}
