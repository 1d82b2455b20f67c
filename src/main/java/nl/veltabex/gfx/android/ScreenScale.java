package nl.veltabex.gfx.android;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Size factor of the screen for the Scaled* views: the shorter side in pixels over 160, so a
 * 480-pixel side gives 3.
 */
public class ScreenScale
{
	public static float scaleFactor( Context context )
	{
		DisplayMetrics m = context.getResources().getDisplayMetrics();
		// The shorter side is used, so turning the device leaves the factor unchanged.
		return Math.min( m.widthPixels, m.heightPixels ) / 160f;
	}
}
