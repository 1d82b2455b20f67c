package nl.veltabex.gfx.android.core.text;

/**
 * A label cache that links {@link Label}s to {@link CacheEntry}s
 * on a one-to-one basis.
 */
public class LabelCache
{
	private final CacheEntry[] entries;

	public LabelCache(int size)
	{
		entries = new CacheEntry[size];
		for (int i = 0; i < entries.length; i++)
			entries[i] = new CacheEntry();
	}

	/**
	 * Ensures that the given <label> is bound to a {@link CacheEntry},
	 * taking a free entry or else the oldest one.
	 * @param label The {@link Label} to bind to a cache entry
	 */
	public void bind(Label label)
	{
		// Check if this label is already bound to a CacheEntry
		// If so, just refresh it
		if (label.cacheEntry != null)
		{
			label.cacheEntry.touch();
			return;
		}

		// Progress through the cache, looking for a suitable
		// entry
		CacheEntry free = null;
		CacheEntry old = null;
		for (int i = 0; i < entries.length; i++)
		{
			CacheEntry check = entries[i];

			// We found a free cache entry, don't bother going
			// further, since we don't need to steal!
			if (check.getLabel() == null)
			{
				free = check;
				break;
			}
			else if (old == null || check.age() > old.age())
				old = check;
		}

		// Bind either the free entry or the oldest one
		if (free == null)
			free = old;

		free.bind(label);
	}
}
