package app.moga.util;

import nl.veltabex.types.Vector3;

/**
 * Origin, velocity and direction vectors of an axis.
 */
public class Axes
{
	
	final public Vector3 origin = new Vector3(0, 0, 0);
	final public Vector3 velocity = new Vector3(0, 0, 0);
	
	/**
	 * The direction starts as the unit Z vector; origin and velocity start at zero.
	 */
	final public Vector3 direction = new Vector3(0, 0, 1);
}
