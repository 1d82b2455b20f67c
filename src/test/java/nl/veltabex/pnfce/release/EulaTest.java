/*
 * Checks the licence dialog that Eula.show puts up, under Robolectric. Accepting runs the start
 * callback once, and a later show skips the dialog and runs the callback at once. An update flag
 * asks again even after acceptance, and refusing finishes the activity without starting. The
 * callback only counts its runs, so each check on starts tells how often the app would have begun.
 */
package nl.veltabex.pnfce.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EulaTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final AtomicInteger starts = new AtomicInteger();
	private final Runnable start = starts::incrementAndGet;

	/**
	 * The main looper is idled first so that the posted showing of the dialog runs before the
	 * latest dialog is read.
	 */
	private AlertDialog shown() {
		ShadowLooper.idleMainLooper();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	@Test
	public void acceptStoresTheFlagAndStartsThenLaterShowsSkipTheDialog() {
		Eula.show(activity, start, false);
		AlertDialog dialog = shown();
		String text = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
		assertTrue(text, text.startsWith("END USER LICENSE AGREEMENT"));
		assertEquals(0, starts.get());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, starts.get());

		Eula.show(activity, start, false);
		// The latest dialog is still the first one, so no new dialog appeared, and the start ran
		// straight away, bringing the count to 2.
		assertSame(dialog, shown());
		assertEquals(2, starts.get());
	}

	@Test
	public void anUpdateAsksAgainAndRefuseFinishes() {
		// Acceptance is stored beforehand, so only the update argument (true) can bring the dialog
		// back.
		activity.getSharedPreferences("eula", Activity.MODE_PRIVATE).edit().putBoolean("eula.accepted", true).apply();
		Eula.show(activity, start, true);
		AlertDialog dialog = shown();
		assertEquals(0, starts.get());

		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
		assertEquals(0, starts.get());
		// The read gives false despite a default of true, so refusing wrote a false flag.
		assertFalse(activity.getSharedPreferences("eula", Activity.MODE_PRIVATE).getBoolean("eula.accepted", true));
	}
}
