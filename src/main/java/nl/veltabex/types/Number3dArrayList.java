/*
 * An ArrayList of Vector3 points that adds no behavior of its own.
 */
package nl.veltabex.types;

import java.util.ArrayList;

public class Number3dArrayList extends ArrayList<Vector3> { 
	private static final long serialVersionUID = 1L;
}
