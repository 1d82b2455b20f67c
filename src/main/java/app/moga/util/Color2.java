package app.moga.util;

import java.nio.FloatBuffer;

/**
 * An RGBA color represented by a "red, blue, green, alpha" value.
 * Each component is a floating point number in the range {@code 0.0} to {@code 1.0}.
 */
public class Color2
{
	/**
	 * Note the field defaults further down reuse OPAQUE_ALPHA (1.0), so a default Color2 is opaque
	 * white.
	 */
	private static final float ONE  = 1.0f;
	private static final float HALF = 0.5f;
	private static final float ZERO = 0.0f;

	private static final float TRANSLUCENT_ALPHA = 0.6f;
	private static final float OPAQUE_ALPHA = 1.f;

	public static final Color2 WHITE_TRANSLUCENT = new Color2(ONE, ONE, ONE, TRANSLUCENT_ALPHA);
	public static final Color2 BLACK_TRANSLUCENT = new Color2(ZERO, ZERO, ZERO, TRANSLUCENT_ALPHA);
	public static final Color2 GREEN_TRANSLUCENT = new Color2(ZERO, ONE, ZERO, TRANSLUCENT_ALPHA);
	public static final Color2 BLUE_TRANSLUCENT  = new Color2(ZERO, ZERO, ONE, TRANSLUCENT_ALPHA);
	public static final Color2 RED_TRANSLUCENT   = new Color2(ONE, ZERO, ZERO, TRANSLUCENT_ALPHA);
	public static final Color2 YELLOW_TRANSLUCENT= new Color2(ONE, ONE, ZERO, TRANSLUCENT_ALPHA);

	public static final Color2 WHITE = new Color2(ONE, ONE, ONE, OPAQUE_ALPHA);
	public static final Color2 BLACK = new Color2(ZERO, ZERO, ZERO, OPAQUE_ALPHA);
	public static final Color2 GREEN = new Color2(ZERO, ONE, ZERO, OPAQUE_ALPHA);
	public static final Color2 BLUE  = new Color2(ZERO, ZERO, ONE, OPAQUE_ALPHA);
	public static final Color2 RED   = new Color2(ONE, ZERO, ZERO, OPAQUE_ALPHA);
	public static final Color2 YELLOW= new Color2(ONE, ONE, ZERO, OPAQUE_ALPHA);

	public static final Color2 GREY = new Color2(HALF, HALF, HALF, OPAQUE_ALPHA);
	public static final Color2 DARK_GREEN = new Color2(ZERO, HALF, ZERO, OPAQUE_ALPHA);
	public static final Color2 DARK_BLUE = new Color2(ZERO, ZERO, HALF, OPAQUE_ALPHA);
	public static final Color2 DARK_RED =  new Color2(HALF, ZERO, ZERO, OPAQUE_ALPHA);
	public static final Color2 OLIVE =  new Color2(HALF, HALF, ZERO, OPAQUE_ALPHA);

	public static final Color2 GREY_TRANSLUCENT = new Color2(HALF, HALF, HALF, TRANSLUCENT_ALPHA);
	public static final Color2 DARK_GREEN_TRANSLUCENT = new Color2(ZERO, HALF, ZERO, TRANSLUCENT_ALPHA);
	public static final Color2 DARK_BLUE_TRANSLUCENT = new Color2(ZERO, ZERO, HALF, TRANSLUCENT_ALPHA);
	public static final Color2 DARK_RED_TRANSLUCENT =  new Color2(HALF, ZERO, ZERO, TRANSLUCENT_ALPHA);
	public static final Color2 OLIVE_TRANSLUCENT =  new Color2(HALF, HALF, ZERO, TRANSLUCENT_ALPHA);





	//---------
	// Methods
	//---------

	/**
	 * Creates an opaque white Color2.
	 */
	public Color2()
	{
	}

	/**
	 * Creates a new Color2 from another Color2
	 *
	 * @param original the Color2 to create this Color2 from.
	 */
	public Color2(Color2 original)
	{
		copyFrom(original);
	}

	/**
	 * Creates a new Color2 with the specified values.
	 *
	 * @param r red component.
	 * @param g green component.
	 * @param b blue component.
	 * @param alpha alpha component.
	 */
	public Color2(float r, float g, float b, float alpha)
	{
		set(r, g, b, alpha);
	}

	/**
	 * Creates a new Color2 with the specified values.
	 *
	 * @param r red component.
	 * @param g green component.
	 * @param b blue component.
	 * @param alpha alpha component.
	 */
	public Color2(int r, int g, int b, int alpha)
	{
		// Integer components are scaled from 0..255 to 0..1, e.g. 128 becomes about 0.502.
		setRgba(r, g, b, alpha);
	}

	/**
	 * Set this color's components to the specified values.
	 *
	 * @param red The red component
	 * @param green The green component
	 * @param blue The blue component
	 * @param alpha The alpha component.
	 */
	public void set(float red, float green, float blue, float alpha)
	{
		// Values are stored unclamped; call clamp or rely on writeTo to bound them.
		this.red   = red;
		this.green = green;
		this.blue  = blue;
		this.alpha = alpha;
	}

	public void setRgba(int red, int green, int blue, int alpha)
	{
		set(red / 255.0f, green / 255.0f, blue / 255.0f, alpha / 255.0f);
	}

	public void copyFrom(final Color2 src)
	{
		red = src.red;
		green = src.green;
		blue = src.blue;
		alpha = src.alpha;
	}

	/**
	 * Get the brightness of this color.
	 * 
	 * @return brightness 
	 */
	public float luminance()
	{
		// Weighted sum with green dominant: pure green gives 0.7152, pure blue 0.0722.
		return red * 0.2126f + green * 0.7152f + blue * 0.0722f;
	}

	/**
	 * Get the brightness of this color.
	 * 
	 * @return brightness 
	 */
	public float average()
	{
		// Unweighted mean, unlike luminance; alpha is ignored in both.
		return ( red + green + blue ) / 3f;
	}

	/**
	 * Set this color from an ARGB (AARRGGBB) value.
	 *
	 * @param argb The ARGB value to create the color from.
	 */
	public void setArgb(long argb)
	{
		// Each byte is extracted first, then divided by 255 below; 0xFF800000 gives alpha 1.0, red
		// about 0.502.
		this.alpha = (short)(((argb >> 24) & 0xFF));
		this.red = (short)(((argb >> 16) & 0xFF));
		this.green = (short)((argb >> 8) & 0xFF);
		this.blue = (short)(argb & 0xFF);
		alpha /= 255.0f;
		red /= 255.0f;
		green /= 255.0f;
		blue /= 255.0f;
	}

	/**
	 * Desaturate this color.
	 * @param amount
	 */
	public void desaturate(float amount)
	{
		// amount 0 yields the grey of equal luminance, 1 keeps the original color; alpha is
		// preserved either way.
		float l = luminance();
		Color2 res = new Color2(l, l, l, alpha);
		Color2 tmp = new Color2();
		// Built in a temporary because lerp writes into its receiver while reading from this.
		tmp.lerp(res, this, amount);
		this.copyFrom(tmp);
	}

	@Override public String toString() {
        // Components are truncated, not rounded, and out-of-range values print outside 0..255.
        return "r:"+(int)(red*255) + ", g:"+(int)(green*255) + ", b:"+(int)(blue*255) + ", a:"+(int)(alpha*255);
    }

	/**
	 * Interpolate between two colors, including the alpha component.
	 *
	 * @param target The target color.
	 * @param src The source color.
	 * @param alpha The interpolation value, where 1.0 means pick target
	 * and 0.0 means pick src.
	 */
	public void lerp(Color2 target, Color2 src, float alpha)
	{
		float invAlpha = 1.f - alpha;
		// alpha here is the blend weight, shadowing the alpha field read through target and src.
		this.red   = target.red   * alpha + src.red   * invAlpha;
		this.green = target.green * alpha + src.green * invAlpha;
		this.blue  = target.blue  * alpha + src.blue  * invAlpha;
		this.alpha = target.alpha * alpha + src.alpha * invAlpha;
	}

	/**
	 * Scales the red, green and blue values by the given value.
	 * 
	 * @param scale
	 */
	public void scale(float scale)
	{
		// Alpha is left unchanged, and results are not clamped.
		red *= scale;
		green *= scale;
		blue *= scale;
	}

	/**
	 * Add characteristics from the values of another Color2.
	 * 
	 * @param rhs
	 */
	public void add(Color2 rhs)
	{
		red += rhs.red;
		green += rhs.green;
		blue += rhs.blue;
		// Unlike scale, add also sums alpha; sums may exceed 1 until clamp.
		alpha += rhs.alpha;
	}

	/**
	 * Clamps the RGBA components of this color to the range {@code [0, 1]}.
	 */
	public void clamp()
	{
		red   = clampUnit(red);
		green = clampUnit(green);
		blue  = clampUnit(blue);
		alpha = clampUnit(alpha);
	}

	private float clampUnit(float value)
	{
		if (value < 0f)
			value = 0f;
		else if (value > 1f)
			value = 1f;
		return value;
	}

	/**
	 * Writes {@link #red}, {@link #green}, {@link #blue} and {@link #alpha} to the buffer.
	 * @param buffer
	 */
	public void writeTo(FloatBuffer buffer)
	{
		// Rewinds before writing, so the buffer always receives exactly these four values from
		// position 0, each clamped to 0..1 without changing this color.
		buffer.rewind();
		buffer.put( clampUnit(red) );
		buffer.put( clampUnit(green) );
		buffer.put( clampUnit(blue) );
		buffer.put( clampUnit(alpha) );
	}

	public float red	= OPAQUE_ALPHA;
	public float green	= OPAQUE_ALPHA;
	public float blue	= OPAQUE_ALPHA;
	public float alpha	= OPAQUE_ALPHA;

}
