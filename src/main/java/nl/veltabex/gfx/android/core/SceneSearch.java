/*
 * Searches two scene subtrees for the first collision. findHit walks the first tree depth-first
 * and, for each node, calls findHitReversed, which walks the whole second tree asking that node to
 * test each node in it. A non-renderable node prunes its whole subtree. A detached node skips only
 * its own test; its children are still searched.
 */
package nl.veltabex.gfx.android.core;

import java.util.ArrayList;

/**
 * Executes a depth-first search through the scene tree
 *
 */
public class SceneSearch {

	/**
	 * Depth-first search on (sub) scene provided, in provided order
	 */
	public static HitPair findHit(final SceneNode2 me, SceneNode2 other) 
	{
		HitPair hitResult = null;
		// Subtrees of non-renderable nodes are never searched.
		if (me.isRenderable())
		{
			if (!me.isDetached())
			{
				hitResult = findHitReversed(me, other);
				if (hitResult != null) 
					return hitResult;
			}

			final ArrayList<SceneNode2> children = me.getChildren();
			final int count = children.size();
			// The loop stops at the first child that returns a hit.
			for (int i = 0; i < count && hitResult == null; ++i) 
				hitResult = findHit(children.get(i), other);
		}

		return hitResult;
	}

	public static HitPair findHitReversed(final SceneNode2 me, SceneNode2 other) 
	{
		HitPair hitResult = null;
		// Same pruning as findHit, applied to the other tree.
		if (other.isRenderable())
		{
			if (!other.isDetached())
			{
				// The actual pairwise test; the first non-null result ends the whole search.
				hitResult = me.findCollision(other);
				if (hitResult != null)
					return hitResult;
			}

			final ArrayList<SceneNode2> children = other.getChildren();
			final int count = children.size();
			for (int i = 0; i < count && hitResult == null; ++i)
				hitResult = findHitReversed(me, children.get(i));
		}

		return hitResult;
	}
}
