/*
 * Applies a drag move. While an item is being dragged it resizes that item between the world
 * positions of the drag's start and end. Otherwise it pans the view from the offsets captured when
 * the drag started. Either way it requests a redraw.
 */
package nl.veltabex.android.designer.map;

import nl.veltabex.gfx.android.core.ContextRunnable;
import nl.veltabex.types.Vector3;

class PanTask extends ContextRunnable {

	final MapRenderer mapRenderer;
	final float startX;
	final float startY;
	final float endX;
	final float endY;
	final float dx;
	final float dy;

	PanTask(MapRenderer mapRenderer, float startX, float startY, float endX, float endY, float dx, float dy) {
		this.mapRenderer = mapRenderer;
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
		this.dx = dx;
		this.dy = dy;
	}

	@Override
	public void execute() {
		if (mapRenderer.draggedItem != null) {
			// dragging:
			Vector3 start = mapRenderer.mapToWorld(startX, startY);
			Vector3 end = mapRenderer.mapToWorld(endX, endY);
			// Both corners come from the current transform, so the bounds follow the finger in
			// world units.
			mapRenderer.draggedItem.setBounds(start.x, start.y, end.x, end.y);
		} else {
			// panning:
			mapRenderer.offsetX = mapRenderer.panX - (dx * (1f / mapRenderer.zoom));
			mapRenderer.offsetY = mapRenderer.panY - (dy * (1f / mapRenderer.zoom));
		}

		mapRenderer.markDirty();
	}

}
