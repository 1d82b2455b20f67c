/*
 * Plays one named sample as an endless loop on a pool stream. Position changes become the stream's
 * left and right volume, and scale changes become its playback rate. The started flag makes
 * repeated start or stop calls do nothing.
 */
package nl.veltabex.gfx.android.core;

import app.audio.SoundPool2;
import app.log.Log2;

public class LoopingSound extends Shape
{
	private final SoundPool2 pool;

	private boolean started;

	private int streamId;

	LoopingSound(final SoundPool2 pool, final String name) 
	{
		super(name);
		this.pool = pool;
	}

	@Override
	protected void onPositionChanged(final float leftVolume, final float rightVolume)
	{
		// Before start succeeds, this uses whatever streamId holds, which is 0 at first.
		pool.setVolume(streamId, leftVolume, rightVolume);

	}

	@Override
	public void start()
	{
		if (started)
			return;

		// If the load returns 0 or less, no stream is played, yet started still becomes true.
		int soundId = pool.load(getName(), 1);

		// retry until the pool hands out a stream for this loop
		while (soundId > 0) 
		{
			// The stream starts at zero volume and stays silent until the first position update.
			streamId = pool.play(soundId, 0.0f, 0.0f, 0, -1, 1.0f);
			if (streamId != 0) 
			{
				break;
			}
			try
			{
				Thread.sleep(3);
				Log2.logDebug("SOUND", "Waiting for loop slot to start...");
			} catch (final InterruptedException iex)
			{
			}
		}

		started = true;
	}

	@Override
	public void stop() 
	{
		if (!started)
			return;

		pool.stop(streamId);
		started = false;
	}

	@Override
	protected void onScaleChanged(float newScale) 
	{
		pool.setRate(streamId, newScale);
	}

}
