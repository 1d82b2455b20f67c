/*
 * Adapts the platform SoundPool to SoundPoolApi by subclassing it, so the inherited methods serve
 * the interface and only the single-volume call and the listener setter are added.
 */
package app.soundpool;

import android.media.SoundPool;

public class LegacySoundPool extends SoundPool implements SoundPoolApi {

    public LegacySoundPool(int maxStreams, int streamType, int srcQuality) {
        super(maxStreams, streamType, srcQuality);
    }

    @Override
    public void setVolume2(int streamId, float volume) {
        this.setVolume(streamId, volume, volume);
    }

    @Override
    public void setLoadListener(OnLoadListener listener) {
        // nothing to do here
    }
}
