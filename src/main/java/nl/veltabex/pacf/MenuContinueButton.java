/*
 * Menu action for the awards view that shows the main menu, with no world and no callback,
 * directly when it is entered.
 */
package nl.veltabex.pacf;

import nl.veltabex.gfx.android.core.menu.MenuAction;

class MenuContinueButton extends MenuAction {
	final AwardsView owner;
	
	MenuContinueButton (AwardsView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onEnter() {
		PNFActivity.mainMenu.show(null, null);
	}    	
}
