package app.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.scene.api.Scene;
import nl.veltabex.gfx.android.View3d;
import nl.veltabex.gfx.android.core.ViewRenderer;
import nl.veltabex.pnfce.release.R;

/**
 * Base of the activities that show a 3D world in a View3d: shows a screen (a World with its
 * menu and ticker) and ties the renderer to the view's life cycle.
 */
public abstract class Game3dActivity extends BaseActivity
{
	/**
	 * Bound to the main looper, so posted tasks run on the UI thread whatever thread posts them.
	 */
	private static final Handler uiHandler = new Handler(Looper.getMainLooper());
	/** The GL view of the current layout. */
	private static View3d view3d;
	/** The menu on the screen, attached to the view's touch input. */
	private static Menu shownMenu;
	/** The task that postToUi last handed in and that has not run yet. */
	private static Runnable pendingUiTask;

	private ViewRenderer viewRenderer;

	/**
	 * Shows the world with the menu (may be null) drawn over it; the ticker (may be null) is told
	 * of each world step.
	 */
	public static void startScreen(World screen, Menu menu, FloatListener ticker)
	{
		// The GL thread draws and handles touch under this lock, so the menu, screen and scene
		// change together between frames.
		AppState.lock.lock();
		try
		{
			// The old menu leaves the touch input before the new one joins it, so touches never
			// reach both.
			if (shownMenu != null)
				shownMenu.detachItems();
			shownMenu = menu;
			AppState.currentScreen = screen;
			screen.ticker = ticker;
			Scene scene = screen.getPhysics();
			scene.setMenu(menu);
			AppState.currentScene.setPhysics(scene);
			// Before initView3d there is no view; initView3d then attaches the menu shown here.
			if (menu != null && view3d != null)
				menu.attachTo(view3d.getTouch());
		} finally
		{
			AppState.lock.unlock();
		}
	}

	/**
	 * Shows the menu again on the current screen, so that its items are laid out anew.
	 */
	public static void setScreen(Menu menu)
	{
		World screen = AppState.currentScreen;
		// Keeps the current ticker. A screen must already have been started, or this fails on a
		// null screen.
		startScreen(screen, menu, screen.ticker);
	}

	/**
	 * @return the GL view, whose touch manager takes the on-screen controls.
	 */
	public static View3d showEmptyLayout()
	{
		return view3d;
	}

	/**
	 * Runs the task on the UI thread. A later call replaces a task that has not run yet; null
	 * only clears it.
	 */
	public static void postToUi(Runnable task)
	{
		// Only the latest task is kept. Several posts before the UI thread runs queue several
		// runnables: the first runs the last task and the rest find null.
		synchronized (uiHandler)
		{
			pendingUiTask = task;
		}
		if (task != null)
			uiHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					Runnable r;
					synchronized (uiHandler)
					{
						r = pendingUiTask;
						pendingUiTask = null;
					}
					if (r != null)
						r.run();
				}
			});
	}

	/**
	 * Leaves the game.
	 */
	public static void exitGame()
	{
		if (instance != null)
			instance.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setupGame();
	}

	/**
	 * Builds what the activity shows; called from onCreate.
	 */
	protected void setupGame()
	{
	}

	/**
	 * Binds the renderer to the View3d of the layout just set, and the shown menu to its touch
	 * input.
	 */
	protected void initView3d()
	{
		view3d = (View3d) findViewById(R.id.View3d);
		viewRenderer = new ViewRenderer(view3d);
		AppState.lock.lock();
		try
		{
			if (shownMenu != null)
				shownMenu.attachTo(view3d.getTouch());
		} finally
		{
			AppState.lock.unlock();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Starts the view and makes a new sound manager, which the listener fills.
		AppState.currentScene.setLifecycle(viewRenderer, listener);
	}

	@Override
	protected void onPause()
	{
		// Pauses the view and frees textures and sounds until the next resume.
		AppState.currentScene.releaseResources();
		super.onPause();
	}

	/**
	 * Back goes to the shown menu; with none the activity handles it.
	 */
	@Override
	public void onBackPressed()
	{
		// Held so that the GL thread cannot swap the menu while back is handled.
		AppState.lock.lock();
		try
		{
			if (shownMenu != null)
			{
				shownMenu.onBack();
				return;
			}
		} finally
		{
			AppState.lock.unlock();
		}
		super.onBackPressed();
	}
}
