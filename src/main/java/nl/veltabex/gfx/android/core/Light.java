/*
 * Holds the settings of one sound emitter behind the AudioSource interface. Volume goes to
 * intensity, both pitch and speed go to strength, and range goes to radius; priority, loop count,
 * position and two flags are kept as well. update turns the gap between maxLimit and minLimit,
 * divided by the frame time, into a doppler shift in fade, and setFlags can switch that off.
 */
package nl.veltabex.gfx.android.core;

import app.audio.AudioSource;
import nl.veltabex.types.Vector3;

public class Light implements AudioSource
{
	private static final float MAX_DOPPLER_SHIFT = 0.25F;
	Vector3 referencePosition;
	public float velocity;
	public float distanceDelta;
	public Vector3 position = null;
	float radius = 50.0F;
	float intensity = 1.0F;
	int loopCount = 0;
	int priority = 5;
	float strength = 1.0F;
	int streamId = 0;
	boolean active = true;
	boolean visible = true;
	float appliedVolume = -1.0F;
	float appliedPitch = -1.0F;
	float maxLimit = 9.999999E06F;
	float fade = 0.0F;
	float minLimit = 999999.0F;
	String name;

	public Light( String name, float volume, float pitch, float range )
	{
		this.radius = range;
		this.intensity = volume;
		this.strength = pitch;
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
		this.intensity = volume;
	}

	@Override
	public void setSpeed( float speed )
	{
		this.strength = speed;
	}

	// Derives the doppler shift from the change in distance since the last update
	public void update( float deltaTime )
	{
		if ( !active )
		{
			return;
		}
		// Example: a gap of -8 over deltaTime 1 gives velocity -8 and fade -0.1, which is halved
		// to -0.05. A gap of 10 over 0.5 gives 0.25, which is exactly the clamp. An inactive light
		// keeps its last fade.
		distanceDelta = maxLimit - minLimit;
		velocity = distanceDelta / deltaTime;
		this.fade = velocity * 0.0125F;
		float shift = this.fade;
		if ( shift < 0.0F )
		{
			this.fade = shift * 0.5F;
		}
		if ( this.fade > MAX_DOPPLER_SHIFT )
		{
			this.fade = MAX_DOPPLER_SHIFT;
		}
		if ( this.fade < -MAX_DOPPLER_SHIFT )
		{
			this.fade = -MAX_DOPPLER_SHIFT;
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
		this.strength = pitch;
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
	public void setFlags( boolean enabled, boolean doppler )
	{
		this.visible = enabled;
		// Doppler runs only while the light is also enabled.
		active = doppler && enabled;
	}

	public Light( Vector3 position, String name, float pitch, float range )
	{
		this.name = name;
		this.position = position;
		this.radius = range;
		this.strength = pitch;
	}
}
