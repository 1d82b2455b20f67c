/*
 * TextView whose XML text size must be given in dp or dip. The number is multiplied by
 * ScreenScale.scaleFactor divided by 3 and applied through setTextSize. Any other unit, or a
 * missing size, makes construction throw. The context-only constructor skips scaling.
 */
package nl.veltabex.gfx.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AutoScaleTextView extends TextView
{
	public AutoScaleTextView( Context context )
   {
	   super( context );
   }
	
	private void applyTextSize( Context context, AttributeSet attrs )
	{
		String textSize = attrs.getAttributeValue( "http://schemas.android.com/apk/res/android", "textSize" );
		
		if( textSize != null && ( textSize.endsWith( "dip" ) || textSize.endsWith( "dp" ) ) ) 
		{
			// For example, "12dp" with a scale factor of 6 becomes 12 × 6 / 3 = 24.
			float size = Float.parseFloat( textSize.replace( "dip", "" ).replace( "dp", "" ) );
			size *= ( ScreenScale.scaleFactor( getContext() ) / 3f );
			setTextSize( size );
		}
		else
		{
			throw new RuntimeException( "Auto scale text only works on dp unit:"+(textSize == null ? "null" : textSize) );
		}
	}

	public AutoScaleTextView( Context context, AttributeSet attrs )
   {
	   super( context, attrs );
	   applyTextSize( context, attrs );
   }

	public AutoScaleTextView( Context context, AttributeSet attrs, int defStyle )
   {
	   super( context, attrs, defStyle );
	   applyTextSize( context, attrs );
   }
}
