/*
 * Builds a game activity with a View3d under Robolectric, shows a one-button menu in it and
 * checks, through real touch and key events, that a tap inside the button runs its listener, a tap
 * below it does not, and Back calls the menu's dismiss callback without finishing the activity.
 */
package nl.veltabex.gfx.android.core.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.concurrent.atomic.AtomicInteger;

import app.base.AppState;
import app.base.Game3dActivity;
import app.base.RenderState;
import app.base.World;
import nl.veltabex.gfx.android.View3d;
import nl.veltabex.gfx.android.core.Renderer;
import nl.veltabex.pnfce.release.R;
import nl.veltabex.types.IntRect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuInputTest {

	/** Set up as the game's activity is: the renderer, a layout with the View3d, then initView3d. */
	public static class MenuActivity extends Game3dActivity {
		@Override
		protected void setupGame() {
			new Renderer(new RenderState(), null);
			View3d view = new View3d(this);
			// The view gets this id so that the test can find it again with findViewById.
			view.setId(R.id.View3d);
			setContentView(view);
			initView3d();
		}
	}

	static class ButtonMenu extends app.base.Menu {
		final World world = new World("menu");
		final TextButton fly;

		ButtonMenu(InputListener listener) {
			fly = addButton("Fly", listener);
		}

		@Override
		protected World getDefaultScreen() {
			return world;
		}
	}

	/**
	 * Sends a down at time t and an up 50 ms later at the same point, which makes one tap.
	 */
	private static void tap(View3d view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void aTapOnAShownButtonRunsItsListenerAndBackReachesTheMenu() {
		MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
		AtomicInteger entered = new AtomicInteger();
		AtomicInteger dismissed = new AtomicInteger();
		// Only onEnter is overridden, and it counts the taps that reach the button.
		ButtonMenu menu = new ButtonMenu(new MenuAction() {
			@Override
			public void onEnter() {
				entered.incrementAndGet();
			}
		});
		menu.show(menu.world, dismissed::incrementAndGet);
		View3d view = activity.findViewById(R.id.View3d);
		// what the GL thread does once the surface has its size
		AppState.currentScene.onSurfaceChanged(view.getWidth(), view.getHeight());

		IntRect r = new IntRect();
		// Fills r with the button's rectangle in the coordinates the taps use; the assertion
		// message shows r if it came out empty.
		menu.fly.setMatrix(r);
		assertFalse(r.toString(), r.isEmpty());
		// Ten pixels under the bottom edge lies outside the button, so no listener runs.
		tap(view, r.centerX(), r.bottom + 10);
		assertEquals(0, entered.get());
		tap(view, r.centerX(), r.centerY());
		assertEquals(1, entered.get());

		// A full Back press (down, then up) must reach the menu's dismiss callback once and leave
		// the activity running.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(1, dismissed.get());
		assertFalse(activity.isFinishing());
	}
}
