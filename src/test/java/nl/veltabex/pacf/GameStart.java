package nl.veltabex.pacf;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.robolectric.Robolectric;

import app.base.AppState;
import app.base.Game3dActivity;
import app.base.Menu;
import app.base.World;
import app.setup.Services;
import nl.veltabex.gfx.android.View3d;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.gfx.android.core.menu.TextButton;
import nl.veltabex.host.HostGlBackend;
import nl.veltabex.platformagnostic.opengl.GlRegistry;
import nl.veltabex.pnfce.release.R;
import nl.veltabex.types.IntRect;

/**
 * Starts the game as the device does, up to its main menu, and reads what the GL menus show.
 */
final class GameStart {

	/** Starts the game; the player flies for the U.S. (the side menu's choice is kept across starts). */
	static PNFActivity start() throws InterruptedException {
		// Called only for its side effect, before any activity is built.
		Services.getInstance();
		// The host backend must be in place before the surface callbacks below make GL calls.
		GlRegistry.backend = new HostGlBackend();
		// As in a fresh process: nothing shown yet (an earlier test may have left a mission).
		if (AppState.currentScene != null)
			Game3dActivity.startScreen(new World("none"), null, null);
		// With no screen, shownMenu() returns null until the new game shows its own menu.
		AppState.currentScreen = null;
		PNFActivity activity = Robolectric.buildActivity(PNFActivity.class).setup().get();
		View3d view = activity.findViewById(R.id.View3d);
		// As the GL thread does: created first, then sized to the view.
		AppState.currentScene.onSurfaceCreated();
		AppState.currentScene.onSurfaceChanged(view.getWidth(), view.getHeight());
		// The start task runs on its own thread and hands the main menu to the UI thread.
		for (int i = 0; i < 500 && shownMenu() != PNFActivity.mainMenu; i++) {
			Thread.sleep(10);
			// The handoff is posted to the main looper and lands only when the looper runs.
			idle();
		}
		// Set after the menu shows, so every test starts on side 0 whatever an earlier start
		// saved.
		MissionScene.missionState.setUserSide(0);
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static nl.veltabex.gfx.android.core.menu.Menu shownMenu() {
		return AppState.currentScreen == null ? null : AppState.currentScene.getScene().getMenu();
	}

	static void pressBack(PNFActivity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Menu changes caused by Back are posted, so the looper runs before the caller asserts.
		idle();
	}

	/** The screen rectangle of an item placed at (x, y) percent with the given size. */
	static IntRect at(float x, float y, float width, float height) {
		// The empty label does not matter: only the probe's placement is read.
		TextButton probe = new TextButton("", 0);
		probe.setScale(width, height, false);
		probe.setPosition(x, y);
		IntRect r = new IntRect();
		probe.setMatrix(r);
		return r;
	}

	/** Taps the i-th row of a menu, placed as the menu places its buttons. */
	static void tapRow(PNFActivity activity, Menu menu, int i) {
		// Every row shares x, width and height; only y, taken from the menu, differs by index.
		IntRect r = at(50, menu.getItemY(i), 50, menu.getItemHeight());
		tap(activity, r.centerX(), r.centerY());
	}

	/** Taps the right end of a menu's i-th row, which steps its value up. */
	static void tapRight(PNFActivity activity, Menu menu, int i) {
		IntRect r = at(50, menu.getItemY(i), 50, menu.getItemHeight());
		// Five pixels inside the right edge: still on the row, but on its stepping end.
		tap(activity, r.right - 5, r.centerY());
	}

	/** A touch on the GL view at x, y pixels from the top left. */
	static void tap(PNFActivity activity, float x, float y) {
		View3d view = activity.findViewById(R.id.View3d);
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	/** The node a menu shows under the label, or null. */
	static SceneNode2 shownNode(nl.veltabex.gfx.android.core.menu.Menu menu, String label) {
		for (SceneNode2 node : menu.getRenderables())
			if (label.equals(node.label2))
				return node;
		return null;
	}
}
