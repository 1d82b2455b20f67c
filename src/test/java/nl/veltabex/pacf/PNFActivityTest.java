package nl.veltabex.pacf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import android.media.MediaPlayer;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.base.AppState;
import app.base.BaseActivity;
import nl.veltabex.designer.core.MapModel;
import nl.veltabex.gfx.android.core.Renderer;
import nl.veltabex.pacf.entities.classes.names.EntityTitleRepository;
import nl.veltabex.pnfce.release.R;
import nl.veltabex.types.IntRect;

@RunWith(RobolectricTestRunner.class)
public class PNFActivityTest {

	@Test
	public void theGameStartsIntoTheMainMenuAndTapsReachTheSettingsAndBack() throws InterruptedException {
		PNFActivity activity = GameStart.start();
		assertSame(PNFActivity.mainMenu, GameStart.shownMenu());
		// Each onDraw() call must advance the frame id by exactly one: ten calls, plus ten.
		long frame = Renderer.getFrameId();
		for (int i = 0; i < 10; i++)
			AppState.currentScene.onDraw();
		assertEquals(frame + 10, Renderer.getFrameId());
		// The frames stepped the menu's world.
		assertTrue(AppState.currentScreen.getNextUpdateTime() > 0);
		assertFalse(PNFActivity.mainMenu.getRenderables().isEmpty());

		// "Settings..." is the second row.
		GameStart.tapRow(activity, PNFActivity.mainMenu, 1);
		assertSame(PNFActivity.settingsScreen, GameStart.shownMenu());
		// One frame drawn in the settings screen before leaving it.
		AppState.currentScene.onDraw();

		GameStart.pressBack(activity);
		assertSame(PNFActivity.mainMenu, GameStart.shownMenu());
		assertFalse(activity.isFinishing());
		// Each menu shown again keeps the one ad banner.
		GameStart.idle();
		// Exactly one child: showing a menu again must not add another banner.
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.adViewContainer)).getChildCount());
	}

	@Test
	public void inGameMusicPlaysTheChosenTrackAndRotatesWhenATrackEnds() throws InterruptedException {
		// Every source reports a duration of 1000 ms and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		List<MediaPlayer> players = new ArrayList<>();
		// Every player created is kept, so the newest one's volume can be read.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		PNFActivity activity = GameStart.start();
		GameStart.idle();
		assertEquals(R.raw.musicmainmenu, BaseActivity.getScreenId());

		// "Mix" plays urbanarmy once; each track that ends starts the next of the rotation.
		MissionScene.missionState.setIngameMusicSelect(-1);
		// The choice takes effect only through updateMusic().
		PNFActivity.updateMusic();
		GameStart.idle();
		assertEquals(R.raw.urbanarmy, BaseActivity.getScreenId());
		// The order that follows urbanarmy; its last entry wraps back to urbanarmy.
		int[] rotation = {R.raw.musicmissionselect, R.raw.musicmainmenu, R.raw.urbanarmy};
		for (int track : rotation) {
			// Simulates the current track ending; the player argument is not needed.
			activity.onCompletion(null);
			GameStart.idle();
			assertEquals(track, BaseActivity.getScreenId());
		}

		// At the highest volume the next track plays at full gain.
		MissionScene.missionState.setIngameMusicVolume(100);
		activity.onCompletion(null);
		GameStart.idle();
		// The newest player is the one for the track just started; full gain is exactly 1.
		assertEquals(1f, shadowOf(players.get(players.size() - 1)).getLeftVolume(), 0f);
	}

	@Test
	public void aMissionIsReadFromTheExternalFilesBeforeTheRawResources() throws InterruptedException, IOException {
		PNFActivity activity = GameStart.start();
		try (InputStream in = getClass().getResourceAsStream("/missions/timed_win.xml");
				OutputStream out = new FileOutputStream(new File(activity.getExternalFilesDir(null), "hold.xml"))) {
			in.transferTo(out);
		}
		// Given without ".xml", and found as hold.xml in the external files. A null briefing keeps
		// the map's own, which is empty.
		MapModel map = PNFActivity.loadMission(null, "hold", EntityTitleRepository.StorageType.SINGLE_MISSION);
		assertEquals("Hold out", map.title);
		assertEquals("", map.briefingText);
		// A briefing handed in replaces the map's own.
		assertEquals("Go", PNFActivity.loadMission("Go", "hold", EntityTitleRepository.StorageType.SINGLE_MISSION).briefingText);

		// Not in the external files: the raw resource of that name is read, and there is none.
		try {
			// Any RuntimeException passes this check.
			PNFActivity.loadMission(null, "no.such_map", EntityTitleRepository.StorageType.SINGLE_MISSION);
			fail();
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void aRandomMissionOnTheChosenSideGoesThroughTheBriefingIntoTheCockpit() throws InterruptedException {
		PNFActivity activity = GameStart.start();

		GameStart.tapRow(activity, PNFActivity.mainMenu, 0);
		SingleMissionMenu single = PNFActivity.mainMenu.missionSelector;
		assertSame(single, GameStart.shownMenu());
		// The side row cycles U.S.N. -> I.J.N.; "Play!" builds a generated mission and shows its briefing.
		GameStart.tapRight(activity, single, 0);
		assertEquals(1, MissionScene.missionState.getUserSide());
		GameStart.tapRow(activity, single, 1);
		assertTrue(GameStart.shownMenu() instanceof BriefingPrompter);
		// Phase 1 while the briefing shows.
		assertEquals(1, PNFActivity.gameScene.getPhase());
		assertTrue(PNFActivity.gameScene.allVisuals.size() > 0);
		for (int i = 0; i < 5; i++)
			AppState.currentScene.onDraw();

		// ">>>" ends the briefing: the cockpit shows the mission's world.
		IntRect next = GameStart.at(90, 15, 10, 8);
		GameStart.tap(activity, next.centerX(), next.centerY());
		assertSame(PNFActivity.missionRenderer, GameStart.shownMenu());
		assertSame(PNFActivity.gameScene, AppState.currentScreen);
		// The mission runs: its world steps with the cockpit as the ticker.
		long time = PNFActivity.gameScene.getNextUpdateTime();
		// Each setSpeed() call is used here as one step of the world; twenty steps must move its
		// next update time forward.
		for (int i = 0; i < 20; i++)
			PNFActivity.gameScene.setSpeed(0.1f);
		assertTrue(PNFActivity.gameScene.getNextUpdateTime() > time);
		assertSame(PNFActivity.missionRenderer, PNFActivity.gameScene.ticker);
	}
}
