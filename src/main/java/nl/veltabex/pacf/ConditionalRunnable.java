package nl.veltabex.pacf;

/**
 * Runs the task unless the activity is finishing by then.
 */
class ConditionalRunnable implements Runnable {
	final PNFActivity activity;
	final Runnable task;

	ConditionalRunnable (PNFActivity a, Runnable task) {
		this.activity = a;
		this.task = task;
	}

	@Override
	public void run() {
		// Checked when the task runs, not when it is posted, so a task queued before finish() is
		// skipped.
		if (!activity.isFinishing())
			task.run();
	}
}
