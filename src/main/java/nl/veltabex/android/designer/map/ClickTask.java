/*
 * Handles a tap on the map by selecting the item whose hit region contains the tapped point. It
 * does nothing while an item is being dragged. It also does nothing when the tap lands on empty
 * space or on the item already selected. A new selection is passed to the selection handler and
 * triggers a redraw.
 */
package nl.veltabex.android.designer.map;

import app.designer.traversal.MapVisitable;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.gfx.android.core.ContextRunnable;

class ClickTask extends ContextRunnable {
	final MapRenderer mapRenderer;
	final float x;
	final float y;

	ClickTask(MapRenderer mapRenderer, float x, float y) {
		this.mapRenderer = mapRenderer;
		this.x = x;
		this.y = y;
	}

	@Override
	public void execute() {
		// Taps are ignored during a drag, so a drag cannot be interrupted by a selection change.
		if (mapRenderer.draggedItem == null) {
			MapVisitable target = mapRenderer
					.findTargetAt((int) x, (int) y);
			if (mapRenderer.selected != target) {
				// Tapping empty space keeps the current selection rather than clearing it.
				if (target != null) {
					mapRenderer.selected = target;
					if (mapRenderer.getSelectionHandler() != null) {
						if (mapRenderer.selected instanceof EntityVisual) {
							// The shared static entity field is written only when a handler is
							// set.
							MapSurfaceView.selectedEntity = (Entity) mapRenderer.selected;
						}
						mapRenderer.getSelectionHandler().onSelect(
								mapRenderer.selected);
					}
					// The redraw is requested even when no handler is set, because the selection
					// itself changed.
					mapRenderer.markDirty();
				}
			}
		}
	}
}
