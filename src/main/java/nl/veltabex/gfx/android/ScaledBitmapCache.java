/*
 * Keeps one scaled copy of a drawable resource. It decodes and rescales only when nothing is
 * cached yet or the requested width or height differs from the last call.
 */
package nl.veltabex.gfx.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import app.ui.ActivityHelper;

public class ScaledBitmapCache
{
	private final int resourceId;
	private Bitmap bitmap;
	private int cachedWidth, cachedHeight;					//either recreate or return current

	public ScaledBitmapCache( int resourceId )
	{
		this.resourceId = resourceId;
	}

	public Bitmap getScaledBitmap( int width, int height )
	{
		if( bitmap == null || cachedWidth != width || cachedHeight != height )
		{
			Bitmap temp = BitmapFactory.decodeResource( ActivityHelper.appContext.getResources(), resourceId );
			bitmap = Bitmap.createScaledBitmap( temp, width, height, true );
			// createScaledBitmap can return the source itself when no resize is needed, so the
			// decoded bitmap is recycled only when a separate copy exists.
			if( temp != bitmap )
				temp.recycle();
			cachedWidth = width;
			cachedHeight = height;
		}
		return bitmap;
	}

}
