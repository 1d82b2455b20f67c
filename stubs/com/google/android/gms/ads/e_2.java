package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' banner view (named e_2 in the code): no banner is ever made,
 * as no ad is shown.
 */
public class e_2
{
	public void destroy()
	{
	}
}
