package nl.veltabex.gfx.android.core.text;

public class GlyphPool
{
	/**
	 * Slots persist across resets so their cached character and position can be compared on the
	 * next layout.
	 */
	private final GlyphSlot items[];
	private int used;
	private boolean italic;

	/**
	 * Constructs a pool of <size> glyph slots
	 */
	public GlyphPool(int size)
	{
		items = new GlyphSlot[size];
		for (int i = 0; i < size; i++)
			items[i] = new GlyphSlot();
	}

	/**
	 * Returns the next slot of the pool and counts it as used.
	 */
	public GlyphSlot next()
	{
		// There is no bounds check; calling this more than capacity() times since the last reset
		// throws ArrayIndexOutOfBoundsException.
		return items[used++];
	}
	
	/**
	 * Returns the capacity of this pool in number of slots
	 */
	public int capacity()
	{
		return items.length;
	}

	/**
	 * Returns the number of slots used since the last reset
	 */
	public int used()
	{
		return used;
	}

	/** 
	 * Used by the {@link TextBlock} to remember whether the slots were
	 * last laid out italic.
	 */
	public boolean isItalic()
	{
		return italic;
	}

	/**
	 * Restart counting from the first slot
	 */
	public void reset()
	{
		used = 0;
	}

	/**
	 * Skips a block of <n> slots whose content is still valid.
	 */
	public void advance(int n)
	{
		// Callers must skip exactly the slots a previous layout filled, or later lines would
		// compare against the wrong slots.
		used += n;
	}

	public void setItalic(boolean italic)
	{
		this.italic = italic;
	}
	
}
