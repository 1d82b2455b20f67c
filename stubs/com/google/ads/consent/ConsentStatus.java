package com.google.ads.consent;

/**
 * Stand-in for the ad-consent library (not available here): the user's recorded consent choice.
 */
public enum ConsentStatus
{
	UNKNOWN,
	NON_PERSONALIZED,
	PERSONALIZED
}
