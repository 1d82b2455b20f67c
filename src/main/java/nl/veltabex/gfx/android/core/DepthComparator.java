/*
 * Orders scene nodes by distance, largest first, so farther nodes come before nearer ones; equal
 * distances compare as 0.
 */
package nl.veltabex.gfx.android.core;

import java.util.Comparator;

class DepthComparator implements Comparator<SceneNode2>
{
	final Renderer engine;

	DepthComparator(Renderer engine)
	{
		this.engine = engine;
	}

	@Override
	public int compare(SceneNode2 n1, SceneNode2 n2)
	{
		float a = n2.distance - n1.distance;

		if (a == 0)
		{
			return 0;
		}
		return a > 0 ? 1 : -1;
	}
}
