/*
 * Runnable that disposes the current mission if one exists, drops the shared mission renderer
 * reference, and then asks the JVM to collect garbage.
 */
package nl.veltabex.pacf;

class MemoryCleanupTask implements Runnable {
	final PNFActivity activity;
	
	MemoryCleanupTask (PNFActivity a) {
		this.activity = a;
	}
	
	@Override
	public void run() {
		if (PNFActivity.currentMission != null)
			PNFActivity.currentMission.dispose();
		PNFActivity.missionRenderer = null;
		System.gc();
	}
}
