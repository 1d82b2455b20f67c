/*
 * Measures the whole seconds elapsed since start(), using wall-clock milliseconds.
 */
package app.moga.util;

public class Stopwatch
{
	private long startTime = 0;
	
	public void start()
	{
		this.startTime = System.currentTimeMillis();
	}
	
	public long elapsedSeconds()
	{
		// Before start() is called the start time is 0, so this returns 99999 as a large elapsed
		// value.
		if(this.startTime==0) return 99999L;

		return ((System.currentTimeMillis()-this.startTime)/1000L);
	}
}
