/*
 * Records the current zoom as the base that ZoomTask scales during the pinch that is starting.
 */
package nl.veltabex.android.designer.map;

import nl.veltabex.gfx.android.core.ContextRunnable;

class ResetZoomTask extends ContextRunnable {

	final MapRenderer mapRenderer;

	ResetZoomTask(MapRenderer mapRenderer) {
		this.mapRenderer = mapRenderer;
	}

	@Override
	public void execute() {
		mapRenderer.targetZoom = mapRenderer.zoom;
	}

}
