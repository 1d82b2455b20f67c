/*
 * SoundPool2 on the platform SoundPool that avoids loading the same resource twice; other calls
 * pass straight to SoundPool.
 */
package app.sound;

import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

import app.audio.SoundPool2;
import app.resources2.AppResourceProvider;
import app.ui.ActivityHelper;

public class SoundPoolPlayer implements SoundPool2 {
    /**
     * Maps resource id to SoundPool sound id for each successful load.
     */
    private final HashMap<Integer, Integer> loadedIds;
    private final SoundPool soundPool;

    public SoundPoolPlayer(int maxStreams) {
        this.loadedIds = new HashMap();
        // 100 is passed as the source quality.
        this.soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 100);
    }

    @Override
    public int load(String assetName, int priority) {
        // Throws RuntimeException for unknown names, through getResourceId.
        int resourceId = AppResourceProvider.getResourceId(assetName);
        // A repeat load of the same asset, even as 'boom' and then 'boom.ogg', returns the cached
        // id without reloading.
        if (this.loadedIds.containsKey(resourceId)) {
            return this.loadedIds.get(resourceId);
        }
        // The priority argument is ignored here; 1 is always passed.
        int soundId = this.soundPool.load(ActivityHelper.appContext, resourceId, 1);
        // SoundPool returns 0 on failure; such loads are not cached, so a later call tries again.
        if (soundId != 0) {
            this.loadedIds.put(resourceId, soundId);
        }
        return soundId;
    }

    @Override
    public int play(int soundId, float leftVolume, float rightVolume, int priority, int loop, float rate) {
        // Returns a stream id, or 0 when playback could not start.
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
