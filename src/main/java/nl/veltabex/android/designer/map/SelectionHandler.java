/*
 * Receives the new target each time a tap selects a different non-null item.
 */
package nl.veltabex.android.designer.map;

import app.designer.traversal.MapVisitable;

public interface SelectionHandler {

	public abstract void onSelect(MapVisitable target);

}
