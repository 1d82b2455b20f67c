package nl.veltabex.pacf;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.base.AppState;
import nl.veltabex.gfx.android.core.Renderer;

/**
 * The main menu's job beside "Select mission..." and "Settings..." (PNFActivityTest): the awards
 * view and its way back, and "Exit".
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Test
	public void viewAwardsShowsTheAwardsWhoseContinueReturnsAndExitEndsTheGame() throws InterruptedException {
		PNFActivity activity = GameStart.start();
		assertSame(PNFActivity.mainMenu, GameStart.shownMenu());

		GameStart.tapRow(activity, PNFActivity.mainMenu, 2);
		assertSame(PNFActivity.awardsScreen, GameStart.shownMenu());
		AppState.currentScene.onDraw();

		// "Continue..." stands at the bottom centre of the screen.
		float x = Renderer.viewWidth / 2f, y = Renderer.viewHeight * 0.93f;
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		GameStart.idle();
		assertSame(PNFActivity.mainMenu, GameStart.shownMenu());
		assertFalse(activity.isFinishing());

		GameStart.tapRow(activity, PNFActivity.mainMenu, 3);
		assertTrue(activity.isFinishing());
	}
}
