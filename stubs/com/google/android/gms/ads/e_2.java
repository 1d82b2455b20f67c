package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for Google Mobile Ads' banner view (named e_2 in the code; the library is not available
 * here): an empty view, and no ad ever loads (no fill), so nothing shows.
 */
public class e_2 extends View
{
	public e_2(Context context)
	{
		super(context);
	}

	/** Empty: it takes no room. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		setMeasuredDimension(0, 0);
	}

	public void loadAd(AdRequest request)
	{
	}

	public void destroy()
	{
	}
}
