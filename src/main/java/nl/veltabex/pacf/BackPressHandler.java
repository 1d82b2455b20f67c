/*
 * Activatable used for back presses: it reports enabled only while the interstitial manager says
 * an interstitial is showing, and in that case calls show() on it before returning.
 */
package nl.veltabex.pacf;

import app.base.InterstitialManager;
import app.scene.api.Activatable;

class BackPressHandler implements Activatable {
	final PNFActivity activity;
	
	BackPressHandler (PNFActivity a) {
		this.activity = a;
	}
	
	@Override
	public boolean isEnabled() {
		final boolean r = InterstitialManager.getInstance().isShowing();
		if (r)
			InterstitialManager.getInstance().show();
		return r;
	}
}
