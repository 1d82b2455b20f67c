/*
 * Menu action for the award screen's continue button; entering it posts a ContinueRunnable through
 * Game3dActivity.postToUi rather than switching menus directly.
 */
package nl.veltabex.pacf;

import app.base.Game3dActivity;
import nl.veltabex.gfx.android.core.menu.MenuAction;

class AwardContinueButton extends MenuAction {
	final AwardScreen owner;
	
	AwardContinueButton (AwardScreen owner) {
		this.owner = owner;
	}
	
	@Override
	public void onEnter() {
		Game3dActivity.postToUi(new ContinueRunnable (this));
	}    	
}
