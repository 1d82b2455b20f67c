package app.designer.traversal;

/**
 * A traversable MapVisitable. 
 *
 */
public interface MapTraversable extends MapVisitable {
	
}
