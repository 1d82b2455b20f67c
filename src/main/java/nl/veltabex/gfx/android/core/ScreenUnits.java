/*
 * A value given as a percent of the view size becomes screen units by multiplying by the view size
 * / 100; with viewWidth 800, toWidthUnits(25) gives 200. Each conversion method returns that same
 * product.
 */
package nl.veltabex.gfx.android.core;

/**
 * Converts percentages of the viewport to screen coordinates
 */

public class ScreenUnits
{

	public final static float toWidthUnits(float f)
	{
		return (f * ScreenUnits.widthScale() );
	}
	
	public final static float toHeightUnits(float f)
	{
		return (f * ScreenUnits.heightScale());
	}
	
	public final static float toHeightUnitsScaled(float f)
	{
		return (f * ScreenUnits.heightScale());
	}	
	
	public final static float toWidthUnitsScaled(float f)
	{
		return (f * ScreenUnits.widthScale());
	}
	
	
	public final static float toHeightUnitsOffset(float f)
	{
		return (f * ScreenUnits.heightScale());
	}

	public static float aspectRatio()
	{
		// Both casts make this a float division.
		return (float)Renderer.viewWidth / (float)Renderer.viewHeight;
	}
	
	public static float heightScale()
	{
		return Renderer.viewHeight / 100.0f;
	}
	
	public static float widthScale()
	{
		return Renderer.viewWidth / 100.0f;
	}
	
}
