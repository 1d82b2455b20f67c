package nl.veltabex.gfx.android.core;

public class FrameTimer
{
	private static final int MAX_ACCUMULATED_MILLIS = 100;
	private float totalTime;
	private boolean firstFrame = true;
	private boolean intervalElapsed = false;
	private long accumulatedMillis = 1L;
	private long intervalStart = 0L;
	private long lastTime = 0L;
	private float deltaTime = 0.0F;
	private int activityCount = 0;

	protected void recordActivity( boolean active )
	{
		if ( active )
		{
			activityCount++;
		}
	}

	public float getElapsed()
	{
		return totalTime;
	}

	public float getDeltaSeconds()
	{
		return deltaTime;
	}

	public boolean hasActivity()
	{
		return activityCount > 0;
	}

	// The next update reuses the previous delta instead of measuring one
	public void requestReset()
	{
		firstFrame = true;
	}

	public void reset()
	{
		firstFrame = true;
		intervalElapsed = false;
		accumulatedMillis = 1L;
		totalTime = 0.0F;
		intervalStart = 0L;
		lastTime = -1L;
		deltaTime = 0.0F;
	}

	public void resetAccumulator()
	{
		accumulatedMillis = 0L;
	}

	protected void update()
	{
		long now = System.currentTimeMillis();
		long sinceIntervalStart = now - intervalStart;
		// A new interval starts on the very first update, after a lastTime of 0, or once more than
		// 100 ms have accumulated. Otherwise the time since the interval start is added to the
		// total.
		intervalElapsed = totalTime == 0.0F || lastTime == 0L || this.accumulatedMillis > MAX_ACCUMULATED_MILLIS;
		// Keeps the interval length at least 1 ms even if the clock did not advance or went
		// backwards.
		if ( sinceIntervalStart <= 0L )
		{
			sinceIntervalStart = 1L;
		}
		if ( intervalElapsed )
		{
			intervalStart = now;
		}
		else
		{
			this.accumulatedMillis += sinceIntervalStart;
		}
		if ( lastTime == 0L )
		{
			lastTime = now;
		}
		long elapsed = now - lastTime;
		// The game scales its own time (World), so the frame time is taken as it is.
		long scaled = elapsed;
		if ( scaled > 0L && !firstFrame )
		{
			// Clamp long pauses to a quarter second
			if ( scaled > 250L )
			{
				scaled = 250L;
			}
		}
		else
		{
			// On a skipped frame, or when the scaled time is not positive, the previous delta is
			// reused, with a floor of 1 ms. Frozen time therefore still advances by a tiny step.
			scaled = (int) ( deltaTime * 1000.0F );
			if ( scaled < 1L )
			{
				scaled = 1L;
			}
		}
		firstFrame = false;
		deltaTime = scaled / 1000.0F;
		totalTime += deltaTime;
		lastTime = now;
	}

	public boolean isRestarted()
	{
		return intervalElapsed;
	}

	public boolean isFirstFrame()
	{
		return firstFrame;
	}

	public float getAccumulator()
	{
		return accumulatedMillis;
	}

	public void pause() {}

	/**
	 * Takes the clock value of the backend as the time of the last frame; 0 (no value) lets the
	 * next update start the count from its own clock.
	 */
	public void calibrate( long time )
	{
		lastTime = time;
	}
}
