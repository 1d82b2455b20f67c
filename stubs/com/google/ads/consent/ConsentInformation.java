package com.google.ads.consent;

import android.content.Context;

/**
 * Stand-in for the ad-consent library (not available here). No consent server can be reached and
 * no choice is stored, so every request reports ConsentStatus.UNKNOWN, and the user's location is
 * unknown (isRequestLocationInEeaOrUnknown() answers true).
 */
public class ConsentInformation
{
	private static ConsentInformation instance;

	private ConsentInformation()
	{
	}

	public static synchronized ConsentInformation getInstance(Context context)
	{
		if (instance == null)
			instance = new ConsentInformation();
		return instance;
	}

	public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener)
	{
		// This answers at once, whereas the library first asks its server.
		listener.onConsentInfoUpdated(ConsentStatus.UNKNOWN);
	}

	public boolean isRequestLocationInEeaOrUnknown()
	{
		return true;
	}
}
