/*
 * Ends a drag by moving the dragged item to the world position of the release point, then clears
 * the drag state and requests a redraw. With no drag in progress it does nothing.
 */
package nl.veltabex.android.designer.map;

import nl.veltabex.gfx.android.core.ContextRunnable;
import nl.veltabex.types.Vector3;

class ReleaseTask extends ContextRunnable {
	
	final MapRenderer mapRenderer;
	final float x;
	final float y; 

	ReleaseTask(MapRenderer mapRenderer, float x, float y) {
		this.mapRenderer = mapRenderer;
		this.x = x;
		this.y = y;
	}

	@Override
	public void execute() {
		if (mapRenderer.draggedItem != null) {
			Vector3 p = mapRenderer.mapToWorld(x, y);
			// moveBy sets the item's position, so it lands at the release point.
			mapRenderer.draggedItem
					.moveBy(p.x,
							p.y);
			// Clearing the dragged item re-enables taps and outside selection changes.
			mapRenderer.draggedItem = null;
			mapRenderer.markDirty();
		}		
	}
}
