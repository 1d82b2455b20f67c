package app.base;

import app.ui.ActivityHelper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The interstitial ad: loads one through the ad library with a request that follows the consent
 * choice, shows it once it has loaded, and tells whether it shows (from its open until its close).
 */
public class InterstitialManager extends AdListener
{
	private static final InterstitialManager instance = new InterstitialManager();

	private InterstitialAd ad;
	private boolean showing;

	public static InterstitialManager getInstance()
	{
		return instance;
	}

	public void load()
	{
		// The ad object is made once and reused. Each load builds a new request from the current
		// consent choice.
		if (ad == null)
		{
			ad = new InterstitialAd(ActivityHelper.appContext);
			ad.setAdListener(this);
		}
		ad.loadAd(ConsentHelper.applyNonPersonalized(new AdRequest.Builder()).build());
	}

	public boolean isShowing()
	{
		return showing;
	}

	public void show()
	{
		// Does nothing until an ad has loaded. isShowing turns true only when the library reports
		// the ad opened.
		if (ad != null && ad.isLoaded())
			ad.show();
	}

	@Override
	public void onAdOpened()
	{
		showing = true;
	}

	@Override
	public void onAdClosed()
	{
		showing = false;
	}
}
