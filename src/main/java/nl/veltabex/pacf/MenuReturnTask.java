package nl.veltabex.pacf;

/**
 * Ends the briefing: starts the mission's cockpit screen.
 */
class MenuReturnTask implements Runnable {
	@Override
	public void run() {
		// Holds no state; missionRenderer is a static of PNFActivity.
		PNFActivity.missionRenderer.initialize();
	}
}
