package app.moga.util;

import nl.veltabex.types.Vector3;

public class ExtendedVector extends Vector3
{
	/**
	 * Adds a depth value to a Vector3.
	 */
	public float depth;

	/**
	 * The depth of this point from the given one, along the ground plane.
	 */
	public float computeDepth(Vector3 from)
	{
		return distanceXY(from);
	}
}
