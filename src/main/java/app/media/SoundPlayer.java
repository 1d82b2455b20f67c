package app.media;

import android.media.MediaPlayer;

import app.ui.ActivityHelper;

/**
 * Sound playing abstraction, optimized for the case where the same sound will get played over and over again.
 */
public class SoundPlayer {

	private static final int MAX_VOLUME = 100;
	/**
	 * Whether the current sound is looping.
	 */
	private boolean looping;
	/**
	 * Whether the music was paused
	 */
	private boolean paused;
	/**
	 * The pause position.
	 */
	private int pausePosition;
	/**
	 * The resource that is currently playing.
	 */
	private int resourceId = 0;
	/**
	 * The listener for completions
	 */
	private final MediaPlayer.OnCompletionListener completionListener;
	/**
	 * The volume
	 */
	private float volume = -1;
	/**
	 * The media player.
	 */
	private MediaPlayer player;

	/**
	 * Create the sound player.
	 * 
	 * @param listener
	 *            called when playback completes.
	 */
	public SoundPlayer(final MediaPlayer.OnCompletionListener listener) {
		this.completionListener = listener;
	}

	/**
	 * @return the resource id that is currently playing.
	 */
	public int getResourceId() {
		return resourceId;
	}

	/**
	 * Pause playback.
	 */
	public void pause() {
		if (player != null && player.isPlaying()) {
			// The position is saved so that resume() can seek back to it before starting again.
			pausePosition = player.getCurrentPosition();
			player.pause();
			paused = true;
		}
	}

	/**
	 * Resume playback.
	 */
	public void resume() {
		if (player != null && paused) {
			player.seekTo(pausePosition);
			player.start();
		} else {
			// With no paused player this restarts the last resource from the start, and a resource
			// id of 0 only stops playback.
			play(resourceId, looping, volume);
		}
	}

	/**
	 * Stop playback.
	 */
	public void stop() {
		if (player != null) {
			// The player is stopped, reset and released, then dropped, so the next play() builds a
			// fresh one.
			player.stop();
			player.reset();
			player.release();
			player = null;
			paused = false;
		}
	}

	/**
	 * Play a sound resource.
	 * 
	 * @param resource
	 *            the resource to play.
	 * @param loop
	 *            whether to loop the sound.
	 * @param vol
	 *            the volume (0-100).
	 */
	public void play(final int resource, final boolean loop, final float vol) {
		// Avoid reloading same sound again
		if (resource == 0) {
			// A resource id of 0 means silence: the player is released and nothing new is created.
			stop();
			return;
		} else if (player != null) {
			// A different resource or a different looping flag means the current player is
			// released and a new one is made below.
			if (resource != resourceId || looping != loop) {
				stop();
			} else if (volume != vol) {
				// Converts the 0-100 volume to a 0-1 gain on a log curve, so that 0 gives 0, 90
				// gives 0.5, and 100 gives 1.
				float volumeValue = Math.min(1f, (float) (1 - (Math.log(MAX_VOLUME - vol) / Math.log(MAX_VOLUME))));
				player.setVolume(volumeValue, volumeValue);
				volume = vol;
				return;
			}
		}
		
		if (player == null) {
			// The player is created from the application context, so ActivityHelper.setActivity
			// must have run before the first play.
			player = MediaPlayer.create(ActivityHelper.appContext, resource);
			if (player != null) {
				player.setOnCompletionListener(completionListener);
				player.setLooping(loop);
				if (player != null) {
					looping = loop;
					float volumeValue = Math.min(1f, (float) (1 - (Math.log(MAX_VOLUME - vol) / Math.log(MAX_VOLUME))));
					player.setVolume(volumeValue, volumeValue);
					volume = vol;
					player.start();
					resourceId = resource;
				}
			}
		}
	}

}
