package com.google.ads.consent;

/**
 * Stand-in for the ad-consent library (not available here): consent form events.
 */
public abstract class ConsentFormListener
{
	public void onConsentFormLoaded()
	{
	}

	public void onConsentFormOpened()
	{
	}

	public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree)
	{
	}

	public void onConsentFormError(String errorDescription)
	{
	}
}
