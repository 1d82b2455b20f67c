package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ad events (the library is not available here): as no ad ever
 * loads, none of them is ever called.
 */
public abstract class AdListener
{
	public void onAdOpened()
	{
	}

	public void onAdClosed()
	{
	}
}
