package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for Google Mobile Ads' banner view (the library is not available here): an empty view,
 * and no ad ever loads (no fill), so nothing shows.
 */
public class AdView extends View
{
	public AdView(Context context)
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
