/*
 * Decides what a drag gesture acts on. A press on the item already selected starts dragging it,
 * provided it is Zoomable, and moves it to the press point. Any other press records the current
 * offsets as the base for panning.
 */
package nl.veltabex.android.designer.map;

import app.designer.traversal.MapVisitable;
import app.designer.traversal.Zoomable;

import nl.veltabex.gfx.android.core.ContextRunnable;
import nl.veltabex.types.Vector3;

class SelectTask extends ContextRunnable{

	final MapRenderer mapRenderer;
	final float x;
	final float y;

	SelectTask(MapRenderer mapRenderer, float x, float y) {
		this.mapRenderer = mapRenderer;
		this.x = x;
		this.y = y;
	}

	@Override
	public void execute() {

		MapVisitable target = mapRenderer.findTargetAt(x, y);
		// A drag needs two presses: the first selects the item through a tap, and only a later
		// drag on it moves it.
		if (target == mapRenderer.selected && mapRenderer.selected != null && mapRenderer.selected instanceof Zoomable) {
			mapRenderer.draggedItem = (Zoomable) mapRenderer.selected;
			Vector3 pos = mapRenderer.mapToWorld(x, y);
			// Moves the item to the press point at once, in world units.
			mapRenderer.draggedItem.setPosition(pos.x, pos.y);
		} else {
			// remember where panning starts:
			mapRenderer.panX = mapRenderer.offsetX;
			mapRenderer.panY = mapRenderer.offsetY;
		}

	}
	
}
