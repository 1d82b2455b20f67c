/*
 * Runs a subclass's execute() under the shared AppState lock and, when a World was given, with
 * AppState.currentScreen switched to it; the finally block restores the previous screen and
 * releases the lock even if execute() throws.
 */
package nl.veltabex.gfx.android.core;

import app.base.AppState;
import app.base.World;

public abstract class ContextRunnable implements Runnable 
{
	private final World context;

	public ContextRunnable(World context)
	{
		this.context = context;
	}
	
	public ContextRunnable() 
	{
		this.context = null;
	}

	public abstract void execute();

	@Override
	public void run()
	{
		// The lock is only taken and released here when this thread doesn't already hold it, so a
		// nested run leaves the outer holder's lock in place.
		boolean reunlock = !AppState.lock.isHeldByCurrentThread();
		if (reunlock) AppState.lock.lock();

		World current = AppState.currentScreen;

		try
		{
			if (context != null)
				AppState.currentScreen = context;
	
			execute();
		}
		finally
		{
			if (context != null)
				AppState.currentScreen = current;

			if (reunlock) AppState.lock.unlock();
		}
	}
}
