package app.designer.traversal;

/**
 * This interface describes a zoomable, pannable object. 
 *
 */
public interface Zoomable extends MapTraversable {
	/**
	 * Drops the zoomable at the given map position, where a drag ended; the arguments are a
	 * position, not an offset.
	 * @param x The new x position
	 * @param y The new y position
	 */
	void moveBy(float x, float y);

	/**
	 * Called while the zoomable is dragged, with the drag's start and current end point in map
	 * units.
	 * @param startX The x of the drag's start
	 * @param startY The y of the drag's start
	 * @param endX The x of the drag's current end
	 * @param endY The y of the drag's current end
	 */
	void setBounds(float startX, float startY, float endX, float endY);
	
	/**
	 * Moves the zoomable to the given position. 
	 * @param x The new x position
	 * @param y The new y position
	 */
	void setPosition(float x, float y);
}
