package nl.veltabex.designer.core;

/**
 * Runnable that arms the timer's output, if it has one, each time it runs.
 */
class TimerCallback implements Runnable
{
	final MapTimer timer;
	
	TimerCallback( MapTimer timer )
	{
		this.timer = timer;
	}
	
	@Override
	public void run()
	{
		if( timer.output != null )
			timer.output.arm();
	}
}
