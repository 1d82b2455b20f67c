/*
 * Checks under Robolectric that a one-shot effect loaded by its asset-style name through
 * SoundPools plays the matching raw resource on the Android SoundPool behind it.
 */
package app.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.SoundPool;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.audio.SoundPool2;
import app.audio.SoundPools;
import app.setup.Services;
import app.ui.ActivityHelper;
import nl.veltabex.pnfce.release.R;

@RunWith(RobolectricTestRunner.class)
public class SoundPoolsTest {

	@Test
	public void anEffectPlayedByNameReachesThePlatformSoundPool() throws Exception {
		ActivityHelper.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
		Services.getInstance();
		// One-shot effects take the platform pool; the name resolves to its raw resource.
		SoundPool2 effects = SoundPools.create(6, false);
		int id = effects.load("raw/rec_hit1.wav", 1);
		// Loading the same name a second time must give back the same sound id.
		assertEquals(id, effects.load("raw/rec_hit1.wav", 1));
		effects.play(id, 1f, 1f, 5, 0, 1f);

		// The pool is a private field of SoundPoolPlayer, so reflection reads it; Field.get throws
		// if effects is not a SoundPoolPlayer.
		Field pool = SoundPoolPlayer.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		assertTrue(shadowOf((SoundPool) pool.get(effects)).wasResourcePlayed(R.raw.rec_hit1));
	}
}
