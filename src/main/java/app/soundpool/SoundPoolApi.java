/*
 * Declares the sound pool operations shared by the AudioTrack-based pool and the platform-backed
 * pool, so callers can switch between them. Loading returns an int sound id; play returns an int
 * stream id that the per-stream calls take. setVolume2 applies one volume to both channels, and
 * OnLoadListener reports a sound id and a status after a load.
 */
package app.soundpool;

import android.content.Context;

public interface SoundPoolApi {
    interface OnLoadListener {
        void onLoadComplete(SoundPoolApi soundPool, int soundId, int status);
    }

    void autoPause();

    void autoResume();

    void release();

    int load(Context context, int resId, int priority);

    int load(String path, int priority);

    boolean unload(int soundId);

    int play(int soundId, float leftVolume, float rightVolume, int priority, int loop, float rate);

    void pause(int streamId);

    void resume(int streamId);

    void stop(int streamId);

    void setVolume(int streamId, float leftVolume, float rightVolume);

    void setVolume2(int streamId, float vol);

    void setPriority(int streamId, int priority);

    void setLoop(int streamId, int loop);

    void setRate(int streamId, float rate);

    void setLoadListener(OnLoadListener listener);
}
