/*
 * ImageButton that lets the normal measure pass run, then multiplies the measured width and height
 * by ScreenScale.scaleFactor divided by 2.8.
 */
package nl.veltabex.gfx.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class ScaledImageButton extends ImageButton
{
	public ScaledImageButton( Context context )
   {
	   super( context );
   }

	@Override
	protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec )
	{
		super.onMeasure( widthMeasureSpec, heightMeasureSpec );
		float fScale = ScreenScale.scaleFactor( getContext() ) / 2.8f;
		// The int casts truncate: a 33 px width at scale 1.5 becomes 49, and with a factor of 2.8
		// the size is unchanged.
		int w = (int)( (float)( getMeasuredWidth() ) * fScale );
		int h = (int)( (float)( getMeasuredHeight() ) * fScale );
		setMeasuredDimension( w, h );
	}

	public ScaledImageButton( Context context, AttributeSet attrs )
   {
	   super( context, attrs );
   }

	public ScaledImageButton( Context context, AttributeSet attrs, int defStyle )
   {
	   super( context, attrs, defStyle );
   }
}
