package nl.veltabex.pnfce.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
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
import nl.veltabex.pacf.PNFActivity;

/**
 * The start job: the boot activity's EULA dialog and the consent step, which start the game's
 * activity (its way into the main menu: PNFActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class BootStrapActivityTest {

	private BootStrapActivity boot;

	private AlertDialog startAndShowEula() {
		boot = Robolectric.buildActivity(BootStrapActivity.class).setup().get();
		// Run the main looper's pending tasks, so that the start's posted work, the dialog
		// included, is done before the dialog is read.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void acceptingTheEulaPassesTheConsentAndStartsTheGame() {
		AlertDialog dialog = startAndShowEula();
		// Set to true only so that the check below shows the consent step made it false.
		AppState.initialized = true;

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The consent form closes with no choice: non-personalised ads, and the game is started.
		assertFalse(AppState.initialized);
		assertTrue(boot.isFinishing());
		Intent started = shadowOf(boot).getNextStartedActivity();
		assertEquals(PNFActivity.class.getName(), started.getComponent().getClassName());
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
		// The privacy page is the only activity started; the game is not.
		assertNull(shadowOf(boot).getNextStartedActivity());

		// Same version, nothing accepted: the dialog is shown again.
		assertNotSame(dialog, startAndShowEula());
		// Nothing was accepted, so the second start again waits on the dialog and starts nothing.
		assertNull(shadowOf(boot).getNextStartedActivity());
	}
}
