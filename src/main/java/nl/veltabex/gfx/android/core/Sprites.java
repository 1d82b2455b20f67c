/*
 * A draw list kept sorted by sprite name through binary search, so sprites sharing a sheet stay
 * adjacent. removeSprite only clears visible, and SpriteRenderer drops the sprite from the list on
 * its next pass.
 */
package nl.veltabex.gfx.android.core;

import java.util.ArrayList;
import java.util.Collections;

public class Sprites extends ArrayList<Sprite>
{
	public void addSprite(final Sprite child)
	{
		// A sprite already visible is left untouched. A sprite that is still queued only has
		// visible set again.
		if (child.visible)
			return;
		if (!child.queued)
		{
			final int key = Collections.binarySearch(this, child);
			final int idx = key < 0 ? -key - 1 : key;
			add(idx, child);
			child.queued = true;
		}
		child.visible = true;

	}

	@Override
	public void clear()
	{
		for (final Sprite s : this)
		{
			s.queued = false;
			s.visible = false;
		}
		super.clear();
	}

	public void removeSprite(Sprite sprite)
	{
		sprite.visible = false;
	}
}
