package nl.veltabex.gfx.android.core;

import java.util.ArrayList;
import java.util.Collections;

/**
 * container/layer used by the renderer, keeps its nodes sorted.
 *
 *
 */
public class RenderLayer extends ArrayList<SceneNode2>
{
	public void paint(final Attachable renderer)
	{
		for (int t = 0; t < size(); t++)
		{
			final SceneNode2 node = get(t);
			renderer.attachTo(node);
		}
	}

	@Override
	public boolean add(final SceneNode2 element)
	{

		// A detached, invisible node is not stored, but add still reports true.
		if (element.isDetached() && !element.visibleFlag)
		{
			// behaves as if it was added, but is not in the listing.
			return true;
		}
		// Insertion keeps the list in natural order, so the binary search stays valid. An equal
		// element goes in at the index found.
		final int indexOf = Collections.binarySearch(this, element);
		final int ourIdx = indexOf < 0 ? (-indexOf - 1) : indexOf;
		add(ourIdx, element);
		return true;
	}

	public void dump()
	{
	}
}
