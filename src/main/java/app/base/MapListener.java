package app.base;

import nl.veltabex.designer.core.MapModel;

/**
 * Told on each world step while the world holds a map.
 */
public interface MapListener
{
	/**
	 * Called on every world step while a map is held, not only once.
	 */
	void onMapLoaded(World world, MapModel map);
}
