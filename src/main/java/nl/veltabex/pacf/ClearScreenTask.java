package nl.veltabex.pacf;

/**
 * Shows the main menu in place of whatever the screen held.
 */
class ClearScreenTask implements Runnable {
	final PNFActivity activity;

	ClearScreenTask (PNFActivity a) {
		this.activity = a;
	}

	@Override
	public void run() {
		// Both arguments are null; the menu is reached through PNFActivity's static field.
		PNFActivity.mainMenu.show(null, null);
	}
}
