/*
 * Exception listener that forwards each uncaught exception, with its thread, to the handler held
 * in PNFActivity.defaultHandler.
 */
package nl.veltabex.pacf;

import app.errors.ExceptionListener;

/** Handles application crashes */
class CrashHandler implements ExceptionListener {
	final PNFActivity activity;
	
	CrashHandler (PNFActivity a) {
		this.activity = a;
	}
	
	@Override
	public void uncaughtException2(Thread t, Throwable e) {
		PNFActivity.defaultHandler.uncaughtException(t, e);
	}
}
