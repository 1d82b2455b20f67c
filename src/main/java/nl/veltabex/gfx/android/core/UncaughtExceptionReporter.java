/*
 * Carries a thread and its throwable as a Runnable whose run passes both to the renderer's
 * exceptionListener through uncaughtException2.
 */
package nl.veltabex.gfx.android.core;

class UncaughtExceptionReporter implements Runnable
{
	final Renderer engine;
	final Thread thread;
	final Throwable error;

	UncaughtExceptionReporter(Renderer engine, Thread thread, Throwable error)
	{
		this.engine = engine;
		this.thread = thread;
		this.error = error;
	}
	
	@Override
	public void run()
	{
		engine.exceptionListener.uncaughtException2(thread, error);
	}
}
