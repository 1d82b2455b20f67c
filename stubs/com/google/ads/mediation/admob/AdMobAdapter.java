package com.google.ads.mediation.admob;

/**
 * Stand-in for the Google Mobile Ads AdMob adapter (not available here): only its class is named,
 * as the key of an ad request's network extras.
 */
public class AdMobAdapter
{
}
