package com.google.ads.consent;

import android.content.Context;

import java.net.URL;

/**
 * Stand-in for the ad-consent library (not available here). There is no form to show, so it
 * closes at once with no choice made (ConsentStatus.UNKNOWN, no ad-free preference).
 */
public class ConsentForm
{
	private final ConsentFormListener listener;

	private ConsentForm(Builder builder)
	{
		listener = builder.listener;
	}

	public void load()
	{
		if (listener != null)
			listener.onConsentFormLoaded();
	}

	public void show()
	{
		if (listener != null)
		{
			listener.onConsentFormOpened();
			// This closes at once, whereas the library's form waits for the user's choice.
			listener.onConsentFormClosed(ConsentStatus.UNKNOWN, Boolean.FALSE);
		}
	}

	public static class Builder
	{
		private ConsentFormListener listener;

		public Builder(Context context, URL privacyUrl)
		{
		}

		public Builder withListener(ConsentFormListener listener)
		{
			this.listener = listener;
			return this;
		}

		public Builder withPersonalizedAdsOption()
		{
			return this;
		}

		public Builder withNonPersonalizedAdsOption()
		{
			return this;
		}

		public ConsentForm build()
		{
			return new ConsentForm(this);
		}
	}
}
