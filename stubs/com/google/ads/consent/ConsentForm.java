package com.google.ads.consent;

import android.content.Context;

import java.net.URL;

/**
 * Stand-in for the ad-consent library (not available here), under its renamed member names:
 * Builder d()/c() add the personalised / non-personalised options and a() builds; b() loads the
 * form and c() shows it. There is no form to show, so it closes at once with no choice made
 * (ConsentStatus.UNKNOWN, no ad-free preference).
 */
public class ConsentForm
{
	private final ConsentFormListener listener;

	private ConsentForm(Builder builder)
	{
		listener = builder.listener;
	}

	public void b()
	{
		if (listener != null)
			listener.a();
	}

	public void c()
	{
		if (listener != null)
		{
			listener.b();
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

		public Builder d()
		{
			return this;
		}

		public Builder c()
		{
			return this;
		}

		public ConsentForm a()
		{
			return new ConsentForm(this);
		}
	}
}
