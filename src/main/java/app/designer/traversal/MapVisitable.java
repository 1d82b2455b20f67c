package app.designer.traversal;

import nl.veltabex.designer.core.MapModel;

/**
 * Object that a MapVisitor can process; the map model is passed along for lookups.
 */
public interface MapVisitable {
	/**
	 * Accepts the given visitor and processes the contents of this
	 * MapVisitable
	 * 
	 * @param model
	 *            The MapModel for the node that calls this method
	 * @param visitor
	 *            The visitor that will visit this node
	 */
	void accept(MapModel model, MapVisitor visitor);
}
