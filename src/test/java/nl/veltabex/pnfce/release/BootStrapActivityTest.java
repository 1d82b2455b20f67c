package nl.veltabex.pnfce.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.base.AppState;
import app.base.Game3dActivity;
import app.base.World;
import app.setup.Services;
import nl.veltabex.gfx.android.View3d;
import nl.veltabex.host.HostGlBackend;
import nl.veltabex.pacf.PNFActivity;
import nl.veltabex.platformagnostic.opengl.GlRegistry;

/**
 * The start job: the boot activity's EULA dialog, the consent step and the game's main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class BootStrapActivityTest {

	private BootStrapActivity boot;

	private AlertDialog startAndShowEula() {
		boot = Robolectric.buildActivity(BootStrapActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void acceptingTheEulaPassesTheConsentAndStartsTheGameIntoItsMainMenu() throws InterruptedException {
		AlertDialog dialog = startAndShowEula();
		AppState.initialized = true;

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The consent form closes with no choice: non-personalised ads, and the game is started.
		assertFalse(AppState.initialized);
		assertTrue(boot.isFinishing());
		Intent started = shadowOf(boot).getNextStartedActivity();
		assertEquals(PNFActivity.class.getName(), started.getComponent().getClassName());

		// The game's activity, started by that intent, with its GL surface made.
		Services.getInstance();
		GlRegistry.backend = new HostGlBackend();
		// As in a fresh process: nothing shown yet (an earlier test may have left a mission).
		if (AppState.currentScene != null)
			Game3dActivity.startScreen(new World("none"), null, null);
		AppState.currentScreen = null;
		PNFActivity game = Robolectric.buildActivity(PNFActivity.class, started).setup().get();
		View3d view = game.findViewById(R.id.View3d);
		AppState.currentScene.onSurfaceCreated();
		AppState.currentScene.onSurfaceChanged(view.getWidth(), view.getHeight());
		// Its start task runs on its own thread and hands the main menu to the UI thread.
		for (int i = 0; i < 500 && AppState.currentScreen == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertSame(PNFActivity.mainMenu, AppState.currentScene.getScene().getMenu());
		AppState.currentScene.onDraw();
		assertFalse(PNFActivity.mainMenu.getRenderables().isEmpty());
	}

	@Test
	public void infoOpensThePrivacyPageAndEndsTheStartWithoutAcceptingSoTheNextStartAsksAgain() {
		AlertDialog dialog = startAndShowEula();

		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(boot.isFinishing());
		Intent page = shadowOf(boot).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertTrue(page.getDataString(), page.getDataString().contains("privacy"));
		assertNull(shadowOf(boot).getNextStartedActivity());

		// Same version, nothing accepted: the dialog is shown again.
		assertNotSame(dialog, startAndShowEula());
		assertNull(shadowOf(boot).getNextStartedActivity());
	}
}
