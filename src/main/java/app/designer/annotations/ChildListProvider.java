package app.designer.annotations;

import java.util.ArrayList;

import nl.veltabex.designer.core.ObjectProperty;

/**
 * This means that the given node has children that should be traversed. This
 * traversal takes place using a provided list of property objects.
 */
public interface ChildListProvider {
	/**
	 * Returns the child objects of the given node.
	 * 
	 * @param prop
	 *            The property wrapper for which to return the children objects
	 * @return A list of children objects
	 */
	ArrayList<? extends Object> getChildren(ObjectProperty prop);
}
