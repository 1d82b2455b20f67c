/*
 * Sets the zoom from the pinch factor relative to the zoom at the start of the pinch, then
 * requests a redraw.
 */
package nl.veltabex.android.designer.map;

import nl.veltabex.gfx.android.core.ContextRunnable;

class ZoomTask extends ContextRunnable {

	final MapRenderer mapRenderer;
	final float factor;

	ZoomTask(MapRenderer mapRenderer, float factor) {
		this.mapRenderer = mapRenderer;
		this.factor = factor;
	}

	@Override
	public void execute() {
		// Divides the starting zoom by the factor: 0.1 with factor 2 gives 0.05. The tiny addend
		// keeps the result nonzero when 1/factor rounds to 0.
		mapRenderer.zoom = mapRenderer.targetZoom * ((1f / factor) + 0.00000001f);
		mapRenderer.markDirty();
	}

}
