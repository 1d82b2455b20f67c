package nl.veltabex.pacf;

import nl.veltabex.gfx.android.core.menu.ButtonListener;

/**
 * Returns to the main menu; the owner is kept but not used.
 */
class MenuContinueButton extends ButtonListener {
	final AwardsView owner;
	
	MenuContinueButton (AwardsView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick() {
		PNFActivity.mainMenu.show(null, null);
	}    	
}
