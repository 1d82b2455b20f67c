/*
 * Copies a mission resource into the app's external files as "hold.xml", then starts the game with
 * an intent naming that file, in the same way GameStart.start does. It resets the shared AppState,
 * drives the GL surface callbacks itself and polls the main looper until a menu shows. It then
 * checks that the cockpit is on and that the current world plays that file's mission.
 */
package nl.veltabex.pacf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.base.AppState;
import app.base.Game3dActivity;
import app.base.World;
import app.setup.Services;
import nl.veltabex.gfx.android.View3d;
import nl.veltabex.host.HostGlBackend;
import nl.veltabex.platformagnostic.opengl.GlRegistry;
import nl.veltabex.pnfce.release.R;

/**
 * The mission-file job, the game's side of the designer's "execute": the game started with a
 * mission file named in its intent plays that mission at once.
 */
@RunWith(RobolectricTestRunner.class)
public class MissionFileStartTest {

	@Test
	public void theGameStartedWithAMissionFilePlaysThatMission() throws InterruptedException, IOException {
		File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
		try (InputStream in = getClass().getResourceAsStream("/missions/timed_win.xml");
				OutputStream out = new FileOutputStream(new File(dir, "hold.xml"))) {
			// The try block closes the output stream, so the file is complete before the activity
			// starts.
			in.transferTo(out);
		}
		Services.getInstance();
		GlRegistry.backend = new HostGlBackend();
		// An earlier test in the same process may have left its mission current, so this clears it
		// first.
		if (AppState.currentScene != null)
			Game3dActivity.startScreen(new World("none"), null, null);
		AppState.currentScreen = null;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PNFActivity.class)
				.putExtra(StartupTask.EXTRA_MISSION, "hold.xml");
		PNFActivity activity = Robolectric.buildActivity(PNFActivity.class, intent).setup().get();
		View3d view = activity.findViewById(R.id.View3d);
		AppState.currentScene.onSurfaceCreated();
		AppState.currentScene.onSurfaceChanged(view.getWidth(), view.getHeight());
		// The loop polls at most 500 times with 10 ms sleeps, which is about 5 s. It waits for any
		// menu rather than the main menu, because the cockpit should come first here.
		for (int i = 0; i < 500 && GameStart.shownMenu() == null; i++) {
			Thread.sleep(10);
			GameStart.idle();
		}

		// The map has no briefing: its cockpit shows at once, over the file's mission.
		assertSame(PNFActivity.missionRenderer, GameStart.shownMenu());
		assertSame(PNFActivity.gameScene, AppState.currentScreen);
		assertEquals("Hold out", PNFActivity.gameScene.getMap().title);
		assertSame(PNFActivity.missionRenderer, PNFActivity.gameScene.ticker);
	}
}
