package app.base;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;

import app.media.SoundPlayer;
import app.prefs.LocaleManager;
import app.prefs.Preferences;
import app.setup.Services;
import app.ui.ActivityHelper;

/**
 * Base of the app's activities: starts the platform services, tracks the current activity and
 * plays the music.
 */
public class BaseActivity extends Activity implements MediaPlayer.OnCompletionListener
{
	/** The activity in front, or the last one created. */
	public static BaseActivity instance;
	/** The music player; made by the current activity, which hears when a track ends. */
	private static SoundPlayer music;

	/** Told by the renderer when its sound manager is ready. Set before onResume. */
	protected InterstitialListener listener;

	/**
	 * Plays a raw music resource on the UI thread.
	 *
	 * @param volume 0-100
	 */
	public static void postScreenUpdate(final int rawId, final boolean loop, final float volume)
	{
		// The player is only touched on the UI thread. Until the first onCreate it is null, and
		// then the call does nothing.
		ActivityHelper.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (music != null)
					music.play(rawId, loop, volume);
			}
		});
	}

	/**
	 * Stops the music and releases its player on the UI thread.
	 */
	public static void runReleaseOnUi()
	{
		ActivityHelper.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (music != null)
					music.stop();
				// A new player holds no track, so that a resume does not start it again.
				music = new SoundPlayer(instance);
			}
		});
	}

	/**
	 * @return the raw resource id of the current music track, 0 for none.
	 */
	public static int getScreenId()
	{
		return music == null ? 0 : music.getResourceId();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		instance = this;
		ActivityHelper.setActivity(this);
		// Logger, bitmaps, GL backend, preferences, host and sound pools; before any engine object.
		Services.getInstance();
		Preferences.migrateLegacy();
		LocaleManager.updateLocale();
		MogaInput.loadSettings();
		// A player left by an earlier activity is stopped first, so only this activity's player
		// plays.
		if (music != null)
			music.stop();
		music = new SoundPlayer(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		instance = this;
		ActivityHelper.setActivity(this);
		MogaInput.resume();
		// onResume and onPause need the player that onCreate made. Nothing here sets it back to
		// null.
		music.resume();
	}

	@Override
	protected void onPause()
	{
		music.pause();
		MogaInput.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		MogaInput.onDestroy(this);
		// Only the activity in front stops the music. An older activity destroyed after a newer
		// one was created leaves the shared player alone.
		if (instance == this)
		{
			music.stop();
			instance = null;
		}
		super.onDestroy();
	}

	/**
	 * A music track has ended; subclasses pick the next one.
	 */
	@Override
	public void onCompletion(MediaPlayer mp)
	{
	}
}
