/*
 * Hosts the map on a SurfaceView and drives its drawing from a background thread. The constructor
 * sizes markers from the screen density, builds the TouchManager and MapRenderer, and registers
 * the renderer for touch input. surfaceCreated starts a RenderThread. Each pass of that thread
 * draws the grid and two layer traversals while holding the holder's monitor and AppState.lock,
 * then waits until the renderer is dirty or about half a second has passed. surfaceDestroyed stops
 * and joins the thread. The static instance and selectedEntity fields are shared with other map
 * classes.
 */
package nl.veltabex.android.designer.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import app.base.AppState;
import app.base.World;
import app.designer.traversal.MapTraversable;
import app.designer.traversal.MapTraversal;
import app.designer.traversal.SceneTraversal;

import java.text.DecimalFormat;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.gfx.android.TouchManager;

public class MapSurfaceView extends SurfaceView implements
		SurfaceHolder.Callback {
	// rendering
	RenderThread renderThread = null;
	public static boolean initialized;

	private final MapRenderer mapRenderer;

	private final TouchManager renderContext;

	/**
	 * Set to the most recently constructed view outside edit mode.
	 */
	public static MapSurfaceView instance;

	class RenderThread extends Thread {
		
		boolean rendering = false;
		boolean running = true;
		boolean paused = false;
		boolean sleeping = false;
		String label = new String();

		public RenderThread() {
		}

		@Override
		public void run() {
			Canvas c;

			// Cleared by surfaceDestroyed; a frame in progress still completes.
			while (running) {
				c = MapSurfaceView.this.holder.lockCanvas(null);
				try {
					// No canvas while the surface is not ready: nothing is drawn.
					if (c != null)
					synchronized (MapSurfaceView.this.holder) {
						boolean locked = false;
						try {
							AppState.lock.lock();

							locked = true;
							mapRenderer.drawGrid(c);
							// Hit regions are cleared between the traversals, so only markers from
							// the second one can be tapped. By default that is the entity layer,
							// which is also drawn on top.
							if (layersSwapped) {
								entityLayer
										.traverse(AppState.currentScreen, mapRenderer);
								mapRenderer.clearHitRegions();
								overlayLayer.traverse(AppState.currentScreen,
										mapRenderer);
							} else {
								overlayLayer.traverse(AppState.currentScreen,
										mapRenderer);
								mapRenderer.clearHitRegions();
								entityLayer
										.traverse(AppState.currentScreen, mapRenderer);
							}
							mapRenderer.restoreCanvas();

						} finally {
							// Unlocks only when lock() has returned.
							if (locked) {
								AppState.lock.unlock();
							}
						}
					}
				} finally {
					// The canvas is posted only when lockCanvas returned one.
					if (c != null) {

						MapSurfaceView.this.holder.unlockCanvasAndPost(c);
					}
				}
				try {
					// wait up to 100 * 5 ms unless the map needs a redraw
					int work = 0;
					// consumeDirty also clears the flag, so each markDirty triggers one early
					// frame; a stopped thread leaves within about 5 ms.
					while (work < 100) {
						if (!running) {
							break;
						}
						if (mapRenderer.consumeDirty()) {
							break;
						}
						Thread.sleep(5);
						++work;
					}
				} catch (InterruptedException ex) {
					// An interrupt ends the render thread with an exception instead of continuing.
					throw new RuntimeException("mapSV:interuptexc");
				}
				rendering = false;
			}
		}

	}

	private final MapTraversal overlayLayer = new MapTraversal();

	private final SceneTraversal entityLayer = new SceneTraversal();


	public boolean layersSwapped = false;

	/**
	 * Written by ClickTask and cleared by clearSelection.
	 */
	public static Entity selectedEntity;
	Entity selectedItem = null;
	SurfaceHolder holder;

	public MapSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			instance = this;

			// Register this view as callback of its surface holder.
			holder = getHolder();
			holder.addCallback(this);

			setFocusable(true);

			DisplayMetrics metrics = new DisplayMetrics();
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			if (wm != null) {
				wm.getDefaultDisplay().getMetrics(metrics);
			}

			// A quarter inch in pixels, so 40 pixels at 160 dpi. If no WindowManager is found the
			// metrics stay zero, size becomes 0 and no hit region can match.
			int size = (int) (metrics.densityDpi * 0.25f);

			this.renderContext = new TouchManager(context, this);
			this.mapRenderer = new MapRenderer(this, size, renderContext);
			this.renderContext.onActionAt(mapRenderer, 0);
		} else {
			this.renderContext = new TouchManager(context, this);
            // mapRenderer is null in edit mode, so the selection methods are only usable outside
            // edit mode.
            this.mapRenderer = null;
		}
	}

    public SelectionHandler getSelectionHandler() {
        return mapRenderer.getSelectionHandler();
    }

    @Override
	protected void onDraw(Canvas canvas) {
		if (isInEditMode()) {
			canvas.drawColor(Color.CYAN);
		} else {
			super.onDraw(canvas);
		}
	}

	public void setSelection(MapTraversable selected) {
		mapRenderer.setSelected(selected);
	}

    public void setSelectionHandler(SelectionHandler selectionHandler) {
        this.mapRenderer.setSelectionHandler(selectionHandler);
    }

    @Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		if (AppState.currentScreen != null) {
			// Only waits until the shared lock is free; nothing changes while it is held.
			AppState.lock.lock();

			AppState.lock.unlock();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		renderThread = new RenderThread();
		renderThread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

		AppState.lock.lock();
		// Setting the flag under the lock puts the write between frames of the render thread.
		renderThread.running = false;
		AppState.lock.unlock();
		boolean joined = false;
		// Retries the join after each interrupt until the thread has ended.
		while (!joined) {
			try {
				renderThread.join();
				joined = true;
			} catch (InterruptedException e) {

			}
		}
		renderThread.running = false;
		renderThread = null;
	}



	public void clearSelection() {
		selectedEntity = null;
	}

	public String formatValue(float value) {
		// Two fixed decimals with no forced leading zero: 3.14159 gives "3.14" and 0.5 gives
		// ".50".
		DecimalFormat twoDForm = new DecimalFormat("##.00");
		return twoDForm.format(value);
	}
}
