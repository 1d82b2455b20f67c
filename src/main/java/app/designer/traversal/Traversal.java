package app.designer.traversal;

import app.base.World;

/**
 * A traversal traverses the scene or map structure using a specified traversal
 * pattern. 
 *
 */
public abstract class Traversal {
	/**
	 * Traverses the given world using the provided map visitor. The algorithm that is
	 * used differs per scene traversal instance.
	 * @param world The world to be traversed
	 * @param visitor The visitor implementation that should be sent through the world
	 * to process its semantic meaning.
	 */
	public abstract void traverse(World world, MapVisitor visitor);
}
