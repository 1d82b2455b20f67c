package app.designer.traversal;

/**
 * This interface describes an object that can be transformed, e.g. by
 * translation. 
 *
 */
public interface Transformable {
	/**
	 * Offsets this transformable by the given value
	 * @param dx The x offset
	 * @param dy The y offset
	 */
	void offset(float dx, float dy);
	
	/**
	 * Resets the transformable's values. 
	 */
	void reset();
	
	/**
	 * Changes the size of this transformable
	 * @param width The new width
	 * @param height The new height
	 */
	void setSize(float width, float height);
	
	/**
	 * Sets the screen position of this transformable
	 * @param x The new x position
	 * @param y The new y position
	 * @param width The new width
	 * @param height The new height
	 */
	void setRect(float x, float y, float width, float height);
}
