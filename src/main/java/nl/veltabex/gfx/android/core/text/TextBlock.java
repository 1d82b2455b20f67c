package nl.veltabex.gfx.android.core.text;

import java.nio.FloatBuffer;

import nl.veltabex.gfx.android.core.Mesh;
import nl.veltabex.gfx.android.core.TextureHolder;

/**
 * A mesh holding multiline text, laid out line by line
 */
public class TextBlock extends Mesh
{
	public static int liveCount;
	public static int createdCount;

	private final FloatBuffer vertexBuffer;
	private final FloatBuffer texCoordBuffer;
	private final TextRunLayout[] layouts;
	private final GlyphPool glyphPool;

	private float maxWidth;
	private float lineCount;
	private boolean italic;
	private String text;
	private long timestamp;

	private static char[] charBuffer = new char[1];

	/**
	 * Constructs a new TextBlock that may contain at most <maxLines> lines of <charsPerLine> characters.
	 */
	public TextBlock(TextureHolder font, int charsPerLine, int maxLines)
	{
		// Four vertices and two triangles per glyph.
		super(4 * charsPerLine * maxLines, 2 * charsPerLine * maxLines, true, false, false, false);

		int glyphs = charsPerLine * maxLines;

		this.glyphPool = new GlyphPool(glyphs);
		this.vertexBuffer = this.pointBuffer.floatsAt(0);
		this.texCoordBuffer = this.uvBuffer.floatsAt(0);
		this.layouts = new TextRunLayout[maxLines];

		for (int i = 0; i < maxLines; i++)
			layouts[i] = new TextRunLayout(texCoordBuffer, vertexBuffer, glyphPool);

		for (int i = 0; i < glyphs; i++)
		{
			int offset = i * 4;
			// Two triangles per quad: (bottom-left, top-left, top-right) and (bottom-left,
			// top-right, bottom-right), following the layout's vertex order.
			faceBuffer.add((short) (offset + 2), (short) (offset + 0), (short) (offset + 1));
			faceBuffer.add((short) (offset + 2), (short) (offset + 1), (short) (offset + 3));
		}
		// Nothing is drawn until setText has laid text out.
		this.faceBuffer.setCount(0);
		this.uvBuffer.setCount(0);
	}

	/**
	 * Lays the text in <str> out into the vertex and texture buffers,
	 * reusing what is still valid from the previous layout.
	 */
	public void setText(String str)
	{
		// Early exit only when the slots were laid out with the current italic setting;
		// otherwise the same text must be rebuilt.
		if (this.glyphPool.isItalic() == italic)
		{
			if (text == str)
				return;
			if (str.equals(text))
			{
				this.text = str;
				return;
			}
		}

		// Prepare local storage
		this.text = str;

		// Split the caption at '\n' characters
		String[] parts = str.split("\n");

		// Width of the widest line so far
		float right = 0;

		texCoordBuffer.position(0);
		vertexBuffer.position(0);

		this.glyphPool.reset();

		float bottom = 0;
		boolean fresh = false;

		// Layout each line of text, building into this mesh
		for (int i = 0; i < parts.length && i < this.layouts.length; i++, bottom--)
		{
			String line = parts[i];

			TextRunLayout run = this.layouts[i];
			// Once one line is rewritten, it returns true, forcing all later lines to be rewritten
			// too, since their slot offsets may have moved.
			fresh = run.layout(fresh, 0, bottom, line, italic);

			float clen = run.getWidth();
			if (clen > right)
				right = clen;
		}

		// Remember whether the slots were laid out italic
		this.glyphPool.setItalic(italic);

		// Limit the buffers to the slots that were used
		int i = this.glyphPool.used();
		// The counts follow the slots actually used, which may be fewer than the text length after
		// truncation.
		this.uvBuffer.setCount(2 * i);
		this.pointBuffer.setCount(4 * i);
		this.faceBuffer.setCount(2 * i);

		// Save the dimensions of this block
		this.maxWidth = right;
		this.lineCount = parts.length;
	}

	public void setItalic(boolean italic)
	{
		this.italic = italic;
	}

	public String getText()
	{
		return this.text;
	}

	public float getLineCount()
	{
		return this.lineCount;
	}

	public float getWidth()
	{
		return this.maxWidth;
	}

	/**
	 * Returns true if the text starts with the characters in <res>.
	 */
	public boolean matchesText(StringBuilder res)
	{
		int max = res.length();
		if (max > text.length())
			return false;
		for (int i = 0; i < max; i++)
		{
			res.getChars(i, i + 1, charBuffer, 0);
			// Compare one character at a time against the text.
			if (text.charAt(i) != charBuffer[0])
				return false;
		}
		return true;
	}

}
