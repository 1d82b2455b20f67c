/*
 * Runnable that finishes the activity held by the given StartupTask.
 */
package nl.veltabex.pacf;

class FinishTask implements Runnable {
	final StartupTask activity;
	
	FinishTask (StartupTask activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.activity.finish();
	}
}
