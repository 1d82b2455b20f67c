package nl.veltabex.gfx.android.core;

import common.engine.game.Game;
import common.engine.game.TimeScale;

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

	public float getTotalTime()
	{
		return totalTime;
	}

	public float getDeltaTime()
	{
		return deltaTime;
	}

	public boolean hasActivity()
	{
		return activityCount > 0;
	}

	// The next update reuses the previous delta instead of measuring one
	public void skipNextDelta()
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

	public void clearAccumulated()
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
		TimeScale timeScale = Game.timeScale;
		// A missing time scale counts as 1. For example, 40 ms elapsed at a factor of 0.5 gives a
		// 20 ms delta.
		long scaled = (long) ( elapsed * ( timeScale == null ? 1.0F : timeScale.getFactor() ) );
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

	public boolean isIntervalElapsed()
	{
		return intervalElapsed;
	}

	public boolean isFirstFrame()
	{
		return firstFrame;
	}

	public float getAccumulatedMillis()
	{
		return accumulatedMillis;
	}

	public void pause() {}
}
