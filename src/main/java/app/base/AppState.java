package app.base;

import java.util.concurrent.locks.ReentrantLock;

import app.core.scene.api.SceneRenderer;
import nl.veltabex.gfx.android.core.Renderer;

/**
 * Global state shared by the activity, the GL thread and the game: the scene renderer,
 * the running screen and the lock that both threads take around a frame or a touch.
 */
public class AppState
{
	/** Minimum text height, in pixels, that stays readable. */
	private static final float MIN_TEXT_PIXELS = 12f;

	public static SceneRenderer currentScene;
	public static World currentScreen;
	public static final ReentrantLock lock = new ReentrantLock();
	/** true while the GL thread draws a frame */
	public static boolean active;
	/** true when the user allows personalised ads */
	public static boolean initialized;

	/**
	 * Minimum text size in percent of the view height.
	 */
	public static float getMinimumSize()
	{
		// With a view 600 pixels high this gives 12 * 100 / 600 = 2 percent. Before the first
		// layout the height is 0, so it returns 0 instead of dividing by zero.
		return Renderer.viewHeight > 0 ? MIN_TEXT_PIXELS * 100f / Renderer.viewHeight : 0f;
	}
}
