/*
 * Handles a Track's position callbacks: when the marker set in Track.start is reached, it stops
 * the track unless the track loops, which leaves it idle for reuse.
 */
package app.soundpool;

import android.media.AudioTrack;

class PositionListener implements AudioTrack.OnPlaybackPositionUpdateListener {
    final AudioTrackSoundPool.Track t;
    final AudioTrackSoundPool sp;

    PositionListener(AudioTrackSoundPool.Track track, AudioTrackSoundPool sp) {
        this.t = track;
        this.sp = sp;
    }

    @Override
    public void onMarkerReached(AudioTrack audioTrack) {
        if (! t.looping) {
            t.stop();
        }
    }

    @Override
    public void onPeriodicNotification(AudioTrack audioTrack) {
    }
}
