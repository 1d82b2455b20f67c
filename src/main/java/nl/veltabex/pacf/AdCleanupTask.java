/*
 * Runnable that, when the activity still holds an ad view, empties the ad container, destroys the
 * view and clears the field, so a second run does nothing.
 */
package nl.veltabex.pacf;

import android.view.ViewGroup;

/** Removes and releases the ad view */
class AdCleanupTask implements Runnable {
	final PNFActivity activity;
	
	AdCleanupTask (PNFActivity a) {
		this.activity = a;
	}
	
	@Override
	public void run() {
		if (activity.adView != null) {
			final ViewGroup parent = (ViewGroup)activity.findViewById(nl.veltabex.pnfce.release.R.id.adViewContainer);
			if (parent != null)
				parent.removeAllViews();
			activity.adView.destroy();
			activity.adView = null;
		}
	}
}
