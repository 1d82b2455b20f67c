/*
 * ImageView that keeps the normal measure pass and then rescales its result. When a drawable is
 * set, both measured dimensions are multiplied by half the drawable's intrinsic height divided by
 * the measured width. Because that factor is below 1 whenever the rescale runs, the view only ever
 * shrinks relative to the super measurement.
 */
package nl.veltabex.pacf;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image view that resizes while maintaining image aspect ratio */
public class AspectImageView extends ImageView {
	public AspectImageView(Context context) {
		super(context);
	}

	public AspectImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AspectImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int measurementHeight = getMeasuredHeight();
		final int measurementWidth = getMeasuredWidth();

		Drawable drawable = getDrawable();
		
		if (drawable != null) {
			int halfIntrinsicHeight = drawable.getIntrinsicHeight() / 2;
			
			// The super measurement stands unchanged when there is no drawable, when half the
			// intrinsic height rounds to 0 (intrinsic height under 2 or unknown), or when the
			// measured width is not larger than that half.
			if (halfIntrinsicHeight > 0 && measurementWidth > 0 && measurementWidth > halfIntrinsicHeight) {
				// Example: intrinsic 400 gives 200; measured 800x600 gives ratio 0.25, result
				// 200x150.
				final float ratio = (float) halfIntrinsicHeight / measurementWidth;
				final int width = (int) (measurementWidth * ratio);
				final int height = (int) (measurementHeight * ratio);
	
				setMeasuredDimension(width, height);
			}
		}
	}
}
