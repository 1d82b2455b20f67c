package nl.veltabex.gfx.android.core;

import common.engine.util.sound.SoundEmitter;
import nl.veltabex.types.Vector3;

public class SoundSource implements SoundEmitter
{
	private static final float MAX_DOPPLER_SHIFT = 0.25F;
	Vector3 referencePosition;
	public float velocity;
	public float distanceDelta;
	SoundBuffer sound = null;
	Vector3 position = null;
	float range = 50.0F;
	float volume = 1.0F;
	int loopCount = 0;
	int priority = 5;
	float pitch = 1.0F;
	int streamId = 0;
	boolean dopplerEnabled = true;
	boolean enabled = true;
	float appliedVolume = -1.0F;
	float appliedPitch = -1.0F;
	float previousDistance = 9.999999E06F;
	float dopplerShift = 0.0F;
	float currentDistance = 999999.0F;
	String name;

	public SoundSource( String name, float volume, float pitch, float range )
	{
		this.range = range;
		this.volume = volume;
		this.pitch = pitch;
		this.name = name;
	}

	@Override
	public void setPriority( int priority )
	{
		this.priority = priority;
	}

	@Override
	public void setVolume( float volume )
	{
		this.volume = volume;
	}

	@Override
	public void setRange( float range )
	{
		this.range = range;
	}

	// Derives the doppler shift from the change in distance since the last update
	public void updateDoppler( float deltaTime )
	{
		if ( !dopplerEnabled )
		{
			return;
		}
		// Positive when the source is getting closer, because the previous distance was larger.
		distanceDelta = previousDistance - currentDistance;
		velocity = distanceDelta / deltaTime;
		// For example, approaching at 10 units/s gives 0.125, while receding at 10 units/s gives
		// -0.125, halved to -0.0625. With the ±0.25 clamp, approach saturates at 20 units/s and
		// receding at 40 units/s.
		this.dopplerShift = velocity * 0.0125F;
		float shift = this.dopplerShift;
		if ( shift < 0.0F )
		{
			this.dopplerShift = shift * 0.5F;
		}
		if ( this.dopplerShift > MAX_DOPPLER_SHIFT )
		{
			this.dopplerShift = MAX_DOPPLER_SHIFT;
		}
		if ( this.dopplerShift < -MAX_DOPPLER_SHIFT )
		{
			this.dopplerShift = -MAX_DOPPLER_SHIFT;
		}
	}

	@Override
	public Vector3 position()
	{
		return position;
	}

	@Override
	public void setPitch( float pitch )
	{
		this.pitch = pitch;
	}

	@Override
	public void setLoopCount( int loopCount )
	{
		this.loopCount = loopCount;
	}

	@Override
	public void setPosition( Vector3 position )
	{
		this.position = position;
	}

	@Override
	public void setEnabled( boolean enabled, boolean doppler )
	{
		this.enabled = enabled;
		// Doppler is only ever active while the source itself is enabled.
		dopplerEnabled = doppler && enabled;
	}

	/**
	 * The volume keeps its default of 1.
	 */
	public SoundSource( Vector3 position, String name, float pitch, float range )
	{
		this.name = name;
		this.position = position;
		this.range = range;
		this.pitch = pitch;
	}
}
