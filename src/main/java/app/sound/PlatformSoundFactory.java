/*
 * Chooses the SoundPool2 implementation from the API level, the 'soundsystem' preference and the
 * override flag.
 */
package app.sound;

import android.os.Build;

import app.audio.PoolFactory;
import app.audio.SoundPool2;
import app.prefs2.Prefs;

public class PlatformSoundFactory implements PoolFactory {
    public static boolean isJellyBeanMr2OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    @Override
    public SoundPool2 create(int maxSounds, boolean override) {
        // CompatSoundPlayer only when override is true and either the API is 18+ or soundsystem is
        // 1; override on API 16 with soundsystem 0 gives SoundPoolPlayer.
        return (!isJellyBeanMr2OrLater() && Prefs.getInt("soundsystem", 0) != 1 || !override)
                ? new SoundPoolPlayer(maxSounds)
                : new CompatSoundPlayer(maxSounds);
    }
}
