/*
 * Sends the visitor through the world's map model by looking up each object's wrapper in list
 * order and calling accept on it.
 */
package app.designer.traversal;

import app.base.World;

import nl.veltabex.designer.core.MapModel;
import nl.veltabex.designer.core.MapObject;

/**
 * Traverses all objects of the map model.
 */
public class MapTraversal extends Traversal {
	@Override
	public void traverse(World world, MapVisitor visitor) {
		MapModel map = world.getMap();
		
		for (MapObject o : map.map)
			map.getWrapper(o).accept(map, visitor);
	}
}
