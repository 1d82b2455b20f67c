package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;

/**
 * Stand-in for Google Mobile Ads (not available here): an ad request and its builder. No ad is
 * ever requested.
 */
public class AdRequest
{
	public static class Builder
	{
		private final HashMap<Class<?>, Bundle> networkExtras = new HashMap<>();

		public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras)
		{
			networkExtras.put(adapterClass, extras);
			return this;
		}
	}
}
