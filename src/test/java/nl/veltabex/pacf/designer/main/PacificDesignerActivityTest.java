package nl.veltabex.pacf.designer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import app.base.AppState;
import app.setup.Services;
import nl.veltabex.designer.core.MapModel;
import nl.veltabex.host.HostGlBackend;
import nl.veltabex.pacf.BriefingPrompter;
import nl.veltabex.pacf.PNFActivity;
import nl.veltabex.pacf.StartupTask;
import nl.veltabex.platformagnostic.opengl.GlRegistry;
import nl.veltabex.pnfce.release.R;

@RunWith(RobolectricTestRunner.class)
public class PacificDesignerActivityTest {

	/** The property row with the given label, or the button with that text, in the property window. */
	private static View rowOf(Activity designer, String label) {
		// A row is either a button TextView itself or a layout holding a label. contentEquals
		// compares the label's CharSequence as text.
		ViewGroup window = designer.findViewById(R.id.propertywindow);
		for (int i = 0; i < window.getChildCount(); i++) {
			View row = window.getChildAt(i);
			TextView name = row instanceof TextView ? (TextView) row : row.findViewById(R.id.propertyLabelText);
			if (name != null && label.contentEquals(name.getText()))
				return row;
		}
		// fail throws, so the return is never reached; it is there for the compiler.
		fail("no property " + label);
		return null;
	}

	/** The value of the property row with the given label in the property window. */
	private static TextView valueOf(Activity designer, String label) {
		return rowOf(designer, label).findViewById(R.id.propertyValueText);
	}

	@Test
	public void aGeneratedMissionIsEditedSavedAndOpenedAgain() throws InterruptedException {
		Services.getInstance();
		GlRegistry.backend = new HostGlBackend();
		// Cleared so that the map read after Generate is the one the designer set.
		AppState.currentScreen = null;
		// Save writes under getExternalFilesDir, so the storage state is set to mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PacificDesignerActivity designer = Robolectric.buildActivity(PacificDesignerActivity.class).setup().get();

		designer.findViewById(R.id.designertoolbar_generate).performClick();
		MapModel generated = AppState.currentScreen.getMap();
		assertEquals("GeneratedMission", generated.title);
		assertFalse(generated.map.isEmpty());

		// The map's root is shown: its title through the text editor's dialog.
		valueOf(designer, "Title").performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.property_textdialog_edittext)).setText("Midway");
		dialog.findViewById(R.id.propertydialogok).performClick();
		assertEquals("Midway", generated.title);

		// Mission parts of the kinds that stand apart from the generated ones: each opens its window.
		for (String kind : new String[] { "U.S. Spawn position", "IJN Spawn position", "US Airstrip" }) {
			// Add lists the kinds, and picking one opens its window. Up returns to the root, so
			// the next pass finds the "Mission parts" row again.
			rowOf(designer, "Mission parts").findViewById(R.id.propertyButtonAdd).performClick();
			rowOf(designer, kind).performClick();
			assertEquals(kind, ((TextView) designer.findViewById(R.id.propertywindowtitle)).getText().toString());
			designer.findViewById(R.id.propertywindowbuttonup).performClick();
		}

		designer.findViewById(R.id.designertoolbar_save).performClick();
		assertTrue(new File(designer.getExternalFilesDir(null), generated.filename).isFile());

		// A new mission, then the saved one opened from the list of files.
		designer.findViewById(R.id.designertoolbar_generate).performClick();
		assertEquals("GeneratedMission", AppState.currentScreen.getMap().title);
		designer.findViewById(R.id.designertoolbar_open).performClick();
		// Item 0 is taken as the file saved above.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

		MapModel opened = AppState.currentScreen.getMap();
		// A different model object shows the map was read back rather than kept.
		assertNotSame(generated, opened);
		assertEquals("Midway", opened.title);
		assertEquals(generated.map.size(), opened.map.size());
		assertEquals("Midway", valueOf(designer, "Title").getText().toString());

		// Execute plays the saved file in the game.
		designer.findViewById(R.id.designertoolbar_execute).performClick();
		Intent game = shadowOf(designer).getNextStartedActivity();
		assertEquals(PNFActivity.class.getName(), game.getComponent().getClassName());
		assertEquals(opened.filename, game.getStringExtra(StartupTask.EXTRA_MISSION));
		// Execute hands over to the game and finishes the designer.
		assertTrue(designer.isFinishing());
		// The game loads that file on its start thread and shows the mission's briefing.
		Robolectric.buildActivity(PNFActivity.class, game).setup();
		// At most 500 waits of 10 ms, about 5 s. The sleep lets the start thread run, and idle
		// runs the main-thread tasks it posted.
		for (int i = 0; i < 500 && !(AppState.currentScene.getScene().getMenu() instanceof BriefingPrompter); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(AppState.currentScene.getScene().getMenu() instanceof BriefingPrompter);
		assertEquals("Midway", PNFActivity.gameScene.getMap().title);
	}
}
