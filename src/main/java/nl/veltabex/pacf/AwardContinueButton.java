package nl.veltabex.pacf;

import app.base.Game3dActivity;
import nl.veltabex.gfx.android.core.menu.ButtonListener;

/**
 * Posts the return to the main menu onto the UI thread rather than running it in the click
 * callback.
 */
class AwardContinueButton extends ButtonListener {
	final AwardScreen owner;
	
	AwardContinueButton (AwardScreen owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick() {
		Game3dActivity.postToUi(new ContinueRunnable (this));
	}    	
}
