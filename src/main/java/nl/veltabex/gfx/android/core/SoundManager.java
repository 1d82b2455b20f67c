/*
 * Mixes positional audio for a camera: one-shot effects go through sfxPool and up to MAX_LOOPS
 * looping samples go through loopPool. Each frame, updateEmitters offers every emitter in range of
 * a scene node to attachLoop, which binds it to a loop of the same name. update then turns each
 * loop's bound emitter into volume and rate, and clears the binding. leftVolume and rightVolume
 * are shared scratch values: applyAttenuation writes them, and update and playSound read them. The
 * static enabled flag applies to every instance.
 */
package nl.veltabex.gfx.android.core;

import app.audio.AudioSource;
import app.audio.SoundPool2;
import app.audio.SoundPools;
import app.scene.api.Placement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import nl.veltabex.types.Vector3;

public class SoundManager
{
	/**
	 * Only update reads this: it zeroes loop volumes. playSound does not check it.
	 */
	boolean muted = false;

	private final static int MAX_LOOPS = 7;

	private static boolean enabled = true;

	/**
	 * True after construction or reset. It holds back emitter.update and fade for exactly one
	 * update pass.
	 */
	private boolean fresh = true;

	private float leftVolume, rightVolume;

	private final static float MIN_VOLUME = 0.03f;

	private final SoundPool2 loopPool;
	
	private final SoundPool2 sfxPool;

	/**
	 * A failed load returns 0, which is not stored, so the next call loads again.
	 */
	private final HashMap<String, Integer> soundIds = new HashMap<String, Integer>();

	ArrayList<Sprite2> loops = new ArrayList<Sprite2>(MAX_LOOPS + 1);

	public void startLoop(final String name)
	{
		if (!enabled)
			return;

		// An eighth loop throws, because each loop holds a stream in loopPool.
		if (loops.size() >= MAX_LOOPS)
			throw new RuntimeException("sp:maxlpslts");
		try
		{
			// The loop joins the list before start, so it stays listed even if start throws.
			final Sprite2 tp = new LoopingSound(loopPool, name);
			loops.add(tp);
			tp.start();
		} catch (final Exception e)
		{
			e.printStackTrace();
		}
	}

	public int loadSfx(final String sfxName)
	{
		return loadSound(sfxName, sfxPool);
	}

	public void release(final boolean shuttingDown)
	{
		if (!enabled)
			return;

		final Iterator<Sprite2> itr = loops.iterator();
		while (itr.hasNext())
		{
			final Sprite2 tp = itr.next();
			tp.stop();
		}
		if (loopPool != null)
		{
			loopPool.release();
		}
		if (sfxPool != null)
		{
			sfxPool.release();
		}
	}

	public void update(final Placement camera)
	{
		if (!enabled)
			return;

		final int size = loops.size();
		for (int t = 0; t < size; t++)
		{
			final Sprite2 tp = loops.get(t);
			Light emitter = tp.getTarget();
			float newScale = 0;
			if (emitter != null)
			{
				// The base volume is the emitter's intensity. Visible emitters then get distance
				// and direction applied.
				leftVolume = rightVolume = emitter.intensity;
				newScale = emitter.strength;
				if (emitter.visible)
				{
					applyAttenuation(camera, emitter.position, emitter.intensity, emitter.radius);
				}
				if (!muted)
				{
					// When both channels are under MIN_VOLUME the emitter is dropped for this
					// frame and the loop is silenced below.
					if (leftVolume < MIN_VOLUME && rightVolume < MIN_VOLUME && (!muted))
					{
						emitter = null;
					}
				} else
				{
					// muted.
					leftVolume = rightVolume = 0;
				}
			}
			if (emitter != null)
			{
				if (emitter.active && !fresh)
				{
					// Example: strength 1.0 with fade -0.2 gives rate 0.8, and both volumes drop
					// by 0.2, clamped at 0.
					newScale += emitter.fade;
					if (emitter.fade < 0)
					{
						leftVolume += emitter.fade;
						rightVolume += emitter.fade;
						if (leftVolume < 0)
							leftVolume = 0;
						if (rightVolume < 0)
							rightVolume = 0;
					}
				}
				// The rate is clamped to 0.25..1.75, so a computed 2.0 plays at 1.75.
				if (newScale < 0.25f)
					newScale = 0.25f;
				if (newScale > 1.75f)
					newScale = 1.75f;
				tp.setScale(newScale);
				tp.setPosition(leftVolume, rightVolume);
			} else
			{
				tp.setPosition(0, 0);

			}
			// Bindings last one frame, so updateEmitters must run again before the next update or
			// every loop goes silent.
			tp.setTarget(null);

		}
		fresh = false;
	}

	public void reset()
	{
		fresh = true;
	}

	public SoundManager()
	{
		loopPool = SoundPools.create(MAX_LOOPS, true);
		sfxPool = SoundPools.create(MAX_LOOPS - 1, false);
	}

	/**
	 * Looks only at the first run of loops sharing target's name and stops at the first
	 * non-matching loop after it. A free loop takes the target at once. Otherwise the target
	 * replaces the bound emitter with the largest minLimit, but only if the target's own minLimit
	 * is smaller. Example: loops bound at 30 and 50 with a new emitter at 40 leaves 30 in place
	 * and replaces 50.
	 */
	private void attachLoop(final Light target)
	{
		final int size = loops.size();
		Sprite2 bestCandidateUnused = null;
		boolean inGroup = false;
		for (int t = 0; t < size; t++)
		{
			final Sprite2 tp = loops.get(t);
			final Light candidate = tp.getTarget();
			if (tp.getName().equals(target.name))
			{
				inGroup = true;
				if (candidate == null)
				{
					tp.setTarget(target);
					return;
				}
				if (bestCandidateUnused == null)
				{
					bestCandidateUnused = tp;
				} else if (candidate.minLimit > bestCandidateUnused.getTarget().minLimit)
				{
					bestCandidateUnused = tp;
				}
			} else
			{
				if (inGroup)
					break;
			}
		}
		if ((bestCandidateUnused != null))
		{
			final Light candidate = bestCandidateUnused.getTarget();
			if (target.minLimit < candidate.minLimit)
			{
				bestCandidateUnused.setTarget(target);
			}
		}

	}

	public static void enable()
	{
		enabled = true;
	}

	public int loadSound(final String name, final SoundPool2 pool)
	{
		if (!enabled)
			return 0;
		if (soundIds.containsKey(name))
		{
			return soundIds.get(name);
		}
		final int idx = pool.load(name, 1);
		if (idx != 0)
		{
			soundIds.put(name, idx);
		}
		return idx;
	}

	/**
	 * Returns false without touching the volumes when the sound lies beyond radius. Otherwise the
	 * volume falls off linearly with distance: at distance 25 with radius 100 it is 0.75 ×
	 * intensity, and a radius of 0 gives full volume.
	 */
	private boolean applyAttenuation(final Placement camera, final Vector3 soundPos, final float intensity, final float radius)
	{
		final Vector3 cc = camera.position();
		final float actDist = cc.distanceTo(soundPos);
		if (actDist > radius)
		{
			return false;
		}

		final float att = radius == 0 ? 1 : (1 - (actDist / radius));
		leftVolume = rightVolume = intensity * att;

		final Vector3 refVector = camera.getRotation();

		float angle = cc.angleTo(refVector.z, soundPos);
		// A non-positive angle counts as left, which quietens the right channel.
		final boolean left = angle <= 0;
		float aa = Math.abs(angle);
		float y;
		if (aa > 90)
		{
			// penalise for standing behind ears.
			y = aa - 90;
			float factor = y / 90f;
			factor *= 0.3f;
			factor = 1f - factor;
			leftVolume *= factor;
			rightVolume *= factor;
			aa = (90 - y);
		}

		// Example: aa 45 gives factor 0.5, so the far ear gets half volume; at aa 90 the far ear
		// is silent.
		final float factor = aa / 90f;
		if (left)
		{
			rightVolume *= (1f - factor);

		} else
		{
			leftVolume *= (1f - factor);

		}
		return true;
	}

	void playSound(final Placement camera, final Vector3 soundPos, final String file, float intensity, final float pitch, final float radius, final boolean attenuate)
	{
		if (!enabled)
			return;
		leftVolume = intensity;
		rightVolume = intensity;
		if (attenuate && (!applyAttenuation(camera, soundPos, intensity, radius)))
			return;
		final int soundId = loadSound(file, sfxPool);
		// Plays when at least one channel reaches MIN_VOLUME, with priority 5, no looping, and the
		// given pitch as rate.
		if (soundId != 0 && (!(rightVolume < MIN_VOLUME) || !(leftVolume < MIN_VOLUME)))
		{
			sfxPool.play(soundId, leftVolume, rightVolume, 5, 0, pitch);
		}
	}

	public void updateEmitters(final SceneNode2 ghost, final float tpf)
	{
		final ArrayList<AudioSource> list = ghost.getListeners();
		if (enabled && (list != null))
		{
			final int size = list.size();
			final Vector3 soundPos = ghost.getWorldPosition();

			for (int t = 0; t < size; t++)
			{
				final Light emitter = (Light) list.get(t);
				if (ghost.distance > emitter.radius)
				{
					continue;

				}

				emitter.position = soundPos;
				// maxLimit keeps the distance from the previous frame, and minLimit takes the
				// current node distance that attachLoop compares.
				emitter.maxLimit = emitter.minLimit;
				emitter.minLimit = ghost.distance;
				if (!fresh)
					emitter.update(tpf);

				attachLoop(emitter);
			}
		}
	}

	public AudioSource createEmitter(final Vector3 pos, final String sample, final float strength, final float radius, final float baseStrength)
	{
		final Light ae = new Light(sample, strength, radius, baseStrength);
		// A null pos leaves the Light's own position as set by its constructor.
		if (pos != null)
			ae.position = pos;
		return ae;
	}

	public void setMuted(boolean muted)
	{
		if (this.muted == muted)
			return;
		this.muted = muted;
	}
}
