package nl.veltabex.pacf;

/**
 * Stand-in for loading the ad banner over the menus (the counterpart of AdCleanupTask): no ad
 * service is available here, so no banner is made and activity.adView stays null.
 */
class AdBannerLoader implements Runnable {
	final PNFActivity activity;

	AdBannerLoader (PNFActivity a) {
		this.activity = a;
	}

	@Override
	public void run() {
	}
}
