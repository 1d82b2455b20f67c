package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads (not available here): initialising does nothing, as no ad is
 * shown.
 */
public class MobileAds
{
	public static void initialize(Context context, String applicationId)
	{
	}
}
