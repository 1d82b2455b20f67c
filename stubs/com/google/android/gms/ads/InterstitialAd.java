package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' interstitial (the library is not available here): no ad ever
 * loads (no fill), so it is never loaded and never shows.
 */
public class InterstitialAd
{
	public InterstitialAd(Context context)
	{
	}

	public void setAdListener(AdListener listener)
	{
	}

	public void loadAd(AdRequest request)
	{
	}

	public boolean isLoaded()
	{
		return false;
	}

	public void show()
	{
	}
}
