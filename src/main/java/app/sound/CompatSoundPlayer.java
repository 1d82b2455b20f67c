/*
 * SoundPool2 backed by AudioTrackSoundPool, one of the two players PlatformSoundFactory can
 * return. Every call passes straight through. load first turns the asset name into a resource id
 * with AppResourceProvider.getResourceId, which throws for unknown names.
 */
package app.sound;

import android.media.AudioManager;

import app.audio.SoundPool2;
import app.resources2.AppResourceProvider;
import app.soundpool.AudioTrackSoundPool;
import app.ui.ActivityHelper;

public class CompatSoundPlayer implements SoundPool2 {
    private final AudioTrackSoundPool soundPool;

    public CompatSoundPlayer(int maxSounds) {
        // Same stream type and quality argument as SoundPoolPlayer.
        this.soundPool = new AudioTrackSoundPool(maxSounds, AudioManager.STREAM_MUSIC, 100);
    }

    @Override
    public int load(String assetName, int priority) {
        int resourceId = AppResourceProvider.getResourceId(assetName);
        // Unlike SoundPoolPlayer, repeat loads are not cached and the caller's priority is passed
        // on.
        return this.soundPool.load(ActivityHelper.appContext, resourceId, priority);
    }

    @Override
    public int play(int soundId, float leftVolume, float rightVolume, int priority, int loop, float rate) {
        return this.soundPool.play(soundId, leftVolume, rightVolume, priority, loop, rate);
    }

    @Override
    public void release() {
        this.soundPool.release();
    }

    @Override
    public void setRate(int streamId, float rate) {
        this.soundPool.setRate(streamId, rate);
    }

    @Override
    public void setVolume(int streamId, float leftVolume, float rightVolume) {
        this.soundPool.setVolume(streamId, leftVolume, rightVolume);
    }

    @Override
    public void stop(int streamId) {
        this.soundPool.stop(streamId);
    }
}
