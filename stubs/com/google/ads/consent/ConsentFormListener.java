package com.google.ads.consent;

/**
 * Stand-in for the ad-consent library (not available here): consent form events, under the
 * library's renamed member names (a = loaded, b = opened).
 */
public abstract class ConsentFormListener
{
	public void a()
	{
	}

	public void b()
	{
	}

	public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree)
	{
	}

	public void onConsentFormError(String errorDescription)
	{
	}
}
