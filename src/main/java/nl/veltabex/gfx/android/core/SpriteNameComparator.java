/*
 * Compares sprites by name, returning 1 when the first name sorts after the second and 0 in every
 * other case.
 */
package nl.veltabex.gfx.android.core;

import java.util.Comparator;

class SpriteNameComparator implements Comparator<Sprite>
{
	final SpriteRenderer renderer;

	SpriteNameComparator(final SpriteRenderer renderer)
	{
		this.renderer = renderer;
	}

	@Override
	public int compare(final Sprite object1, final Sprite object2)
	{
		final String l1 = object1.name;
		final String l2 = object2.name;
		if (l1 == l2)
			return 0;

		if (l1.compareTo(l2) > 0)
		{
			return 1;
		}
		return 0;

	}

	@Override
	public boolean equals(final Object object)
	{
		return false;
	}

}
