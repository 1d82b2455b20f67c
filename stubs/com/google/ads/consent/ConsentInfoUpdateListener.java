package com.google.ads.consent;

/**
 * Stand-in for the ad-consent library (not available here): result of a consent-status request.
 */
public interface ConsentInfoUpdateListener
{
	void onConsentInfoUpdated(ConsentStatus consentStatus);

	void onFailedToUpdateConsentInfo(String errorDescription);
}
