package nl.veltabex.pacf;

import android.view.ViewGroup;

import app.base.ConsentHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Loads the ad banner over the menus (the counterpart of AdCleanupTask): makes the banner view,
 * puts it into the ad container, keeps it in activity.adView and loads it with a request that
 * follows the consent choice. Run on the UI thread, because it adds a view.
 */
class AdBannerLoader implements Runnable {
	final PNFActivity activity;

	AdBannerLoader (PNFActivity a) {
		this.activity = a;
	}

	@Override
	public void run() {
		// One banner at a time: AdCleanupTask removes it before a new one is made.
		if (activity.adView != null)
			return;
		// Stored before the load, so a second run sees it set and adds no second banner.
		activity.adView = new AdView(activity);
		((ViewGroup) activity.findViewById(nl.veltabex.pnfce.release.R.id.adViewContainer)).addView(activity.adView);
		activity.adView.loadAd(ConsentHelper.applyNonPersonalized(new AdRequest.Builder()).build());
	}
}
