package app.designer.traversal;

/**
 * This interface describes a zoomable, pannable object. 
 *
 */
public interface Zoomable extends MapTraversable {
	/**
	 * Moves the zoomable by the given offset. 
	 * @param dx The x offset
	 * @param dy The y offset
	 */
	void moveBy(float dx, float dy);

	/**
	 * Sets the new bounds of this zoomable. 
	 * @param x The new x position
	 * @param y The new y position
	 * @param width The new width
	 * @param height The new height
	 */
	void setBounds(float x, float y, float width, float height);
	
	/**
	 * Moves the zoomable to the given position. 
	 * @param x The new x position
	 * @param y The new y position
	 */
	void setPosition(float x, float y);
}
