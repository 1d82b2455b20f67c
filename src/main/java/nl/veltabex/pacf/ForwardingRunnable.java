package nl.veltabex.pacf;

/**
 * Runs the task; posted to the UI thread.
 */
class ForwardingRunnable implements Runnable {
	final PNFActivity activity;
	final Runnable task;

	ForwardingRunnable (PNFActivity a, Runnable task) {
		this.activity = a;
		this.task = task;
	}

	@Override
	public void run() {
		// Runs on whichever thread calls run; exceptions from task pass through.
		task.run();
	}
}
