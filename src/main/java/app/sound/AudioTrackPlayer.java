/*
 * Android AudioDriver that plays mixed audio through a streaming 16-bit stereo AudioTrack. start
 * sizes the buffers, creates the track and launches an AudioFeeder thread that drives playback.
 * stop asks that thread to end, waits for it, then releases the track, so start must have run
 * first.
 */
package app.sound;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import app.audio.AudioDriver;
import app.audio.Mixer;

public class AudioTrackPlayer implements AudioDriver {
    AudioTrack track;
    int[] buffer;
    short[] shortBuffer;
    /**
     * Set by stop and read by the feeder loop.
     */
    volatile boolean stopRequested = false;
    /**
     * Set by the feeder when it exits; stop waits for it.
     */
    volatile boolean stopped = false;

    @Override
    public void stop() {
        this.stopRequested = true;
        // Polls every 10 ms, calling track.stop on each pass and ignoring its failures.
        while (!this.stopped) {
            try {
                Thread.sleep(10L);
            } catch (InterruptedException ignored) {
            }
            try {
                this.track.stop();
            } catch (Throwable t) {
            }
        }
        this.track.release();
    }

    @Override
    public void start(int sampleRate, int channels, int millis, Mixer source) {
        int bytesPerFrame = channels * 2;
        int aFrequency = 22050;
        int streamType = AudioManager.STREAM_MUSIC;

        // Measured at 22050 Hz regardless of sampleRate.
        int aBufferSize = AudioTrack.getMinBufferSize(aFrequency, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        // Roughly 150 ms of audio, but never less than the platform minimum
        int bufferSize = sampleRate * bytesPerFrame / 1000 * 150;
        if (bufferSize < aBufferSize) {
            bufferSize = aBufferSize;
        }

        // Divided by 4, so 13200 bytes gives 3300 samples, half the 6600 16-bit samples the track
        // buffer holds.
        this.buffer = new int[bufferSize / 2 / 2];
        this.shortBuffer = new short[this.buffer.length];

        // Block count handed to mix each pass: 3300 samples / 2 per frame = 1650.
        int framesPerBuffer = this.shortBuffer.length / (bytesPerFrame / 2);

        // Always stereo, whatever channels is.
        this.track = new AudioTrack(streamType, sampleRate, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);

        new Thread(new AudioFeeder(this, source, framesPerBuffer)).start();
    }
}
