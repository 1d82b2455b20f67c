package nl.veltabex.gfx.android.core.text;

import java.nio.FloatBuffer;

/**
 * 
 * Creates texture and vertex data for a single line of multiline text.
 * 
 */
public class TextRunLayout
{
	// Size of a single character cell in the atlas
	private static final float CELL_SIZE = 1.0f / 16;
	// Step between two character cells in the full character set
	private static final float ATLAS_STEP = 1.0f / 16;
	// Number of texture coordinate entries per glyph (4 x uv)
	private static final int TEX_STRIDE = 8;
	// Number of vertex entries per glyph (4 x xyz)
	private static final int VERTEX_STRIDE = 12;

	//
	// THIS TABLE HOLDS THE OFFSET TOWARDS THE FIRST UV COORDINATE
	// FOR EACH CODEPOINT.
	//
	private final static float[] glyphOffsets = new float[] { 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
			0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
			0.0f, 0.0f, 0.0234375f, 0.01953125f, 0.009765625f, 0.015625f, 0.009765625f, 0.01171875f, 0.0234375f,
			0.021484375f, 0.01953125f, 0.013671875f, 0.01171875f, 0.021484375f, 0.01953125f, 0.021484375f, 0.01171875f,
			0.013671875f, 0.017578125f, 0.013671875f, 0.013671875f, 0.01171875f, 0.013671875f, 0.013671875f,
			0.013671875f, 0.01171875f, 0.01171875f, 0.021484375f, 0.01953125f, 0.01171875f, 0.01171875f, 0.01171875f,
			0.015625f, 0.01171875f, 0.01171875f, 0.013671875f, 0.013671875f, 0.013671875f, 0.015625f, 0.015625f,
			0.013671875f, 0.013671875f, 0.015625f, 0.013671875f, 0.013671875f, 0.015625f, 0.01171875f, 0.013671875f,
			0.013671875f, 0.015625f, 0.013671875f, 0.013671875f, 0.01171875f, 0.01171875f, 0.013671875f, 0.01171875f,
			0.009765625f, 0.01171875f, 0.01171875f, 0.013671875f, 0.021484375f, 0.01171875f, 0.01953125f, 0.01171875f,
			0.009765625f, 0.017578125f, 0.013671875f, 0.015625f, 0.013671875f, 0.013671875f, 0.01171875f, 0.015625f,
			0.009765625f, 0.015625f, 0.017578125f, 0.0078125f, 0.015625f, 0.01171875f, 0.01171875f, 0.015625f,
			0.013671875f, 0.013671875f, 0.013671875f, 0.01953125f, 0.015625f, 0.017578125f, 0.015625f, 0.01171875f,
			0.009765625f, 0.01171875f, 0.01171875f, 0.0078125f, 0.015625f, 0.0234375f, 0.015625f, 0.01171875f, 0.0f,
			0.01171875f, 0.0f, 0.021484375f, 0.009765625f, 0.015625f, 0.01171875f, 0.013671875f, 0.013671875f,
			0.017578125f, 0.009765625f, 0.013671875f, 0.01953125f, 0.01171875f, 0.0f, 0.013671875f, 0.0f, 0.0f,
			0.021484375f, 0.021484375f, 0.015625f, 0.015625f, 0.017578125f, 0.009765625f, 0.009765625f, 0.017578125f,
			0.009765625f, 0.015625f, 0.021484375f, 0.009765625f, 0.0f, 0.015625f, 0.01171875f, 0.0f, 0.0234375f,
			0.013671875f, 0.013671875f, 0.015625f, 0.01171875f, 0.0234375f, 0.015625f, 0.017578125f, 0.009765625f,
			0.015625f, 0.013671875f, 0.01171875f, 0.01953125f, 0.009765625f, 0.017578125f, 0.017578125f, 0.01171875f,
			0.017578125f, 0.017578125f, 0.021484375f, 0.015625f, 0.01171875f, 0.021484375f, 0.01953125f, 0.017578125f,
			0.013671875f, 0.015625f, 0.009765625f, 0.009765625f, 0.009765625f, 0.013671875f, 0.01171875f, 0.01171875f,
			0.01171875f, 0.01171875f, 0.01171875f, 0.01171875f, 0.009765625f, 0.013671875f, 0.015625f, 0.015625f,
			0.015625f, 0.015625f, 0.015625f, 0.015625f, 0.015625f, 0.015625f, 0.009765625f, 0.013671875f, 0.013671875f,
			0.013671875f, 0.013671875f, 0.013671875f, 0.013671875f, 0.013671875f, 0.009765625f, 0.013671875f,
			0.013671875f, 0.013671875f, 0.013671875f, 0.01171875f, 0.015625f, 0.015625f, 0.013671875f, 0.013671875f,
			0.013671875f, 0.013671875f, 0.013671875f, 0.013671875f, 0.009765625f, 0.015625f, 0.013671875f, 0.013671875f,
			0.013671875f, 0.013671875f, 0.013671875f, 0.013671875f, 0.013671875f, 0.013671875f, 0.013671875f, 0.015625f,
			0.013671875f, 0.013671875f, 0.013671875f, 0.013671875f, 0.013671875f, 0.013671875f, 0.01171875f, 0.015625f,
			0.015625f, 0.015625f, 0.015625f, 0.01171875f, 0.015625f, 0.01171875f };

	//
	// THIS TABLE HOLDS THE RIGHT EDGE OF THE GLYPH WITHIN ITS CELL,
	// EXPRESSED IN UV COORDINATE SPACE
	//
	private final static float[] glyphWidths = new float[] { 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
			0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
			0.0f, 0.0f, 0.0390625f, 0.04296875f, 0.05078125f, 0.05078125f, 0.048828125f, 0.05078125f, 0.037109375f,
			0.04296875f, 0.041015625f, 0.046875f, 0.048828125f, 0.0390625f, 0.04296875f, 0.037109375f, 0.046875f,
			0.048828125f, 0.048828125f, 0.05078125f, 0.05078125f, 0.048828125f, 0.05078125f, 0.05078125f, 0.048828125f,
			0.05078125f, 0.048828125f, 0.037109375f, 0.037109375f, 0.048828125f, 0.048828125f, 0.048828125f, 0.046875f,
			0.05078125f, 0.05078125f, 0.05078125f, 0.046875f, 0.048828125f, 0.048828125f, 0.048828125f, 0.048828125f,
			0.048828125f, 0.046875f, 0.044921875f, 0.052734375f, 0.048828125f, 0.048828125f, 0.048828125f, 0.048828125f,
			0.05078125f, 0.048828125f, 0.05078125f, 0.05078125f, 0.05078125f, 0.046875f, 0.05078125f, 0.05078125f,
			0.052734375f, 0.05078125f, 0.048828125f, 0.04296875f, 0.046875f, 0.041015625f, 0.048828125f, 0.046875f,
			0.0390625f, 0.048828125f, 0.05078125f, 0.046875f, 0.048828125f, 0.048828125f, 0.048828125f, 0.046875f,
			0.046875f, 0.044921875f, 0.0390625f, 0.05078125f, 0.046875f, 0.05078125f, 0.046875f, 0.048828125f,
			0.048828125f, 0.048828125f, 0.048828125f, 0.048828125f, 0.04296875f, 0.046875f, 0.048828125f, 0.05078125f,
			0.048828125f, 0.048828125f, 0.046875f, 0.046875f, 0.037109375f, 0.046875f, 0.048828125f, 0.0f, 0.046875f,
			0.0f, 0.0390625f, 0.05078125f, 0.044921875f, 0.046875f, 0.046875f, 0.046875f, 0.04296875f, 0.052734375f,
			0.05078125f, 0.041015625f, 0.05078125f, 0.0f, 0.048828125f, 0.0f, 0.0f, 0.0390625f, 0.0390625f,
			0.044921875f, 0.044921875f, 0.04296875f, 0.05078125f, 0.05078125f, 0.044921875f, 0.046875f, 0.048828125f,
			0.04296875f, 0.052734375f, 0.0f, 0.046875f, 0.05078125f, 0.0f, 0.0390625f, 0.046875f, 0.048828125f,
			0.046875f, 0.05078125f, 0.037109375f, 0.046875f, 0.04296875f, 0.05078125f, 0.044921875f, 0.046875f,
			0.048828125f, 0.04296875f, 0.05078125f, 0.04296875f, 0.04296875f, 0.048828125f, 0.041015625f, 0.04296875f,
			0.04296875f, 0.05078125f, 0.044921875f, 0.037109375f, 0.041015625f, 0.04296875f, 0.046875f, 0.048828125f,
			0.048828125f, 0.046875f, 0.048828125f, 0.044921875f, 0.05078125f, 0.05078125f, 0.05078125f, 0.05078125f,
			0.05078125f, 0.05078125f, 0.048828125f, 0.046875f, 0.048828125f, 0.048828125f, 0.048828125f, 0.048828125f,
			0.046875f, 0.046875f, 0.046875f, 0.046875f, 0.048828125f, 0.048828125f, 0.048828125f, 0.048828125f,
			0.048828125f, 0.048828125f, 0.048828125f, 0.046875f, 0.05078125f, 0.046875f, 0.046875f, 0.046875f,
			0.046875f, 0.05078125f, 0.052734375f, 0.05078125f, 0.048828125f, 0.048828125f, 0.048828125f, 0.048828125f,
			0.048828125f, 0.048828125f, 0.052734375f, 0.046875f, 0.048828125f, 0.048828125f, 0.048828125f, 0.048828125f,
			0.048828125f, 0.048828125f, 0.048828125f, 0.048828125f, 0.048828125f, 0.046875f, 0.048828125f, 0.048828125f,
			0.048828125f, 0.048828125f, 0.048828125f, 0.048828125f, 0.05078125f, 0.046875f, 0.046875f, 0.046875f,
			0.046875f, 0.048828125f, 0.05078125f, 0.048828125f };

	// Glyph width expressed in UV space, per character
	private final static float[] glyphSpans = new float[256];
	// Horizontal advance of each glyph in layout space
	private final static float[] scaledSpans = new float[256];

	// Scratch texture coordinates for a single char
	private final static float[] texScratch;

	// Scratch vertices for a single char
	private final static float[] vertScratch;
	private final GlyphPool pool;
	private String cachedText = "";
	private final FloatBuffer vertices;
	private final FloatBuffer texCoords;
	private int glyphCount;
	private int cachedPos;
	private float originX;
	private float originY;
	private float width;

	static
	{
		for (int i = 0; i < 256; i++)
		{
			glyphSpans[i] = glyphWidths[i] - glyphOffsets[i];
			// Convert the UV span to layout units: the cell is 1/16 of the atlas, so times 16,
			// then narrowed by 0.8. A span of 0.03125 becomes 0.4.
			scaledSpans[i] = glyphSpans[i] * 16f * 0.8f;
		}
		// Space has no visible glyph width in the tables, so it gets a fixed advance of a quarter
		// unit.
		scaledSpans[32] = 0.25f;

		texScratch = new float[TEX_STRIDE];
		vertScratch = new float[VERTEX_STRIDE];
	}

	/**
	 * Initializes the helper with its companions
	 * 
	 * @param coords
	 *            The texture coordinates buffer to be filled with data
	 * @param vertex
	 *            The vertices buffer to be filled with data
	 * @param source
	 *            The pool of glyph slots shared by all lines
	 */
	public TextRunLayout(FloatBuffer coords, FloatBuffer vertex, GlyphPool source)
	{
		vertices = vertex;
		texCoords = coords;
		pool = source;
	}

	/**
	 * Lays the characters in <text> out into the texture coordinate and
	 * vertex buffers. When creating the layout, this type tries to reuse
	 * as much data as possible.
	 * 
	 * @param rewrite
	 *            When true, all data is rewritten instead of reused
	 * @param originX
	 *            The horizontal zero point of the Label being rendered.
	 * @param originY
	 *            The vertical zero point of the Label being rendered.
	 * @param text
	 *            Text to be rendered using this component
	 * @param italic
	 *            When true, the top of each glyph is shifted right and the
	 *            bottom shifted left
	 * @return Whether data was written or not. When 'false', the previous
	 *         layout was reused unchanged.
	 */
	public boolean layout(boolean rewrite, float originX, float originY, String text, boolean italic)
	{
		// Slots left in the shared pool; text beyond this count is silently cut off.
		int valid = pool.capacity()-pool.used();

		String str = (text.length() > valid) ? 
				text.substring(0, valid) :
					text;

		// Slots laid out with the other italic setting have the wrong vertex skew, so everything
		// is rewritten.
		if (!rewrite && italic != pool.isItalic())
			rewrite = true;

		// Reuse requires the same starting slot, origin and (truncated) text; then the previous
		// glyphs are still in the buffers at the current positions.
		if (!rewrite && cachedPos == pool.used() && this.originX == originX && this.originY == originY && cachedText.equals(str))
		{
			// Yah, if we can, reuse what we got!
			this.vertices.position(this.vertices.position() + VERTEX_STRIDE * glyphCount);
			this.texCoords.position(texCoords.position() + TEX_STRIDE * glyphCount);
			pool.advance(glyphCount);
			return false;
		}
		else
		{
			// Okay, man, I cannot reuse <this> old data :-(
			this.cachedPos = pool.used();
			this.originX = originX;
			this.originY = originY;
			int n = str.length();
			float advance = originX;

			// Iterate over all characters in this run. When instructed to do so,
			// dump the character to the given float buffers (slots)
			for (int j = 0; j < n; j++)
			{
				// Fetch the unicode of this character
				char c = str.charAt(j);
				// The atlas holds only the first 256 codepoints
				if (c > 255)
					c = '?';
				// Fetch the advance of this character
				float span = scaledSpans[c];
				// Fetch the next slot from the pool
				GlyphSlot slot = pool.next();

				// Texture coordinates depend only on the character, so they are rewritten
				// independently of the vertices.
				if (rewrite || !slot.matchesChar(c))
				{
					// The slot is stale, refresh its texture coordinates
					slot.character = c;

					// The atlas is a 16 by 16 grid; for example 'A' (65) sits in row 4, column 1.
					int fontRow = c / 16;
					int fontCol = c % 16;

					float left = fontCol * ATLAS_STEP + glyphOffsets[c];
					float right = left + glyphSpans[c];
					float rowTop = fontRow * ATLAS_STEP;
					// Small inset below the cell top, so the top edge of the cell is not sampled.
					float top = rowTop + 0.00625f;
					float bottom = rowTop + CELL_SIZE;

					texScratch[0] = left;
					texScratch[1] = top;

					texScratch[2] = right;
					texScratch[3] = top;

					texScratch[4] = left;
					texScratch[5] = bottom;

					texScratch[6] = right;
					texScratch[7] = bottom;

					// Order is top-left, top-right, bottom-left, bottom-right, matching the face
					// indices built in TextBlock.
					this.texCoords.put(texScratch, 0, TEX_STRIDE);
				}
				else
					this.texCoords.position(this.texCoords.position() + TEX_STRIDE);

				// The check includes the running pen position, so a change in an earlier glyph's
				// width invalidates all later positions on the line.
				if (rewrite || !slot.matchesPosition(advance, originY, span))
				{
					// The slot is stale, refresh its vertices
					slot.x = advance;
					slot.y = originY;
					slot.advance = span;

					float right = advance + span;
					// Each line is one unit tall; TextBlock steps originY down by one per line.
					float top = originY + 1;

					// Slants the glyph by shifting the top 0.05 right and the bottom 0.05 left; z
					// entries are never written and keep their initial zero.
					if (italic)
					{
						vertScratch[0] = advance + 0.05f;
						vertScratch[1] = top;
						vertScratch[3] = right + 0.05f;
						vertScratch[4] = top;
						vertScratch[6] = advance - 0.05f;
						vertScratch[7] = originY;
						vertScratch[9] = right - 0.05f;
						vertScratch[10] = originY;
					}
					else
					{
						vertScratch[0] = advance;
						vertScratch[1] = top;
						vertScratch[3] = right;
						vertScratch[4] = top;
						vertScratch[6] = advance;
						vertScratch[7] = originY;
						vertScratch[9] = right;
						vertScratch[10] = originY;
					}

					this.vertices.put(vertScratch, 0, VERTEX_STRIDE);
					advance = right;
				}
				else
				{
					vertices.position(this.vertices.position() + VERTEX_STRIDE);
					advance += span;
				}
			}

			// Store the truncated string, so the next reuse test compares like with like.
			this.cachedText = str;
			this.width = (advance - originX);
			// The count of slots consumed, which the reuse branch advances past.
			this.glyphCount = n;
			return true;
		}
	}

	public float getWidth()
	{
		return width;
	}
}
