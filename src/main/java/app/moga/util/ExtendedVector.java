/*
 * Vector3 with an added public depth value that starts at zero.
 */
package app.moga.util;

import nl.veltabex.types.Vector3;

public class ExtendedVector extends Vector3
{
	public float depth;
}
