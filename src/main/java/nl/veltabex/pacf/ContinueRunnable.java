/*
 * Runnable posted by AwardContinueButton that shows the main menu with no world and no callback.
 */
package nl.veltabex.pacf;

class ContinueRunnable implements Runnable {
	final AwardContinueButton listener;
	
	ContinueRunnable (AwardContinueButton listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		PNFActivity.mainMenu.show(null, null);
	}    	
}
