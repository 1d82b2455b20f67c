package nl.veltabex.gfx.android.core.text;

/**
 * Contains a single character and the position and width at which it was
 * last laid out, so that unchanged data can be reused.
 */
public class GlyphSlot
{

	/**
	 * The character this slot currently represents.
	 */
	public char character;

	/**
	 * The screen-space 'x' position of the lower left point of the rectangle
	 * into which this character will be painted.
	 */
	public float x = -999999;

	/**
	 * The screen-space 'y' position of the lower left point of the rectangle
	 * into which this character will be painted.
	 */
	public float y = -999999;
	
	/**
	 * The width of the character in screen space.
	 */
	public float advance = -1;

	/**
	 * Returns true if this slot currently contains the given
	 * <ascii> character.
	 */
	public boolean matchesChar(char ascii)
	{
		// A fresh slot holds char 0, so only a NUL character would match before the first layout.
		return character == ascii;
	}

	/**
	 * Returns true if this slot currently contains a character whose
	 * vertices have exactly the expressed position size. The method
	 * is usually called to determine if a slot still contains valid
	 * data or needs to be refreshed.
	 */
	public boolean matchesPosition(float x, float y, float adv)
	{
		// Exact float equality is intended: any change in position or advance forces the vertices
		// to be rewritten.
		return advance == adv && this.x == x && this.y == y;
	}

}
