/*
 * Background loop that feeds an AudioTrackPlayer's track. It starts playback, then repeatedly asks
 * the Mixer for a block, narrows it to 16-bit samples and writes it, until the player requests a
 * stop. It shares the player's track, buffers and both volatile flags. Setting stopped on each
 * exit is what lets AudioTrackPlayer.stop return.
 */
package app.sound;

import app.audio.Mixer;

class AudioFeeder implements Runnable {
    final AudioTrackPlayer owner;
    final Mixer source;
    final int blockCount;

    AudioFeeder(AudioTrackPlayer owner, Mixer source, int blockCount) {
        this.owner = owner;
        this.source = source;
        this.blockCount = blockCount;
    }

    @Override
    public void run() {
        boolean played = false;
        // Retries play until it returns without throwing.
        while (!played) {
            try {
                this.owner.track.play();
                played = true;
            } catch (Throwable t) {
            }
        }

        this.owner.track.setStereoVolume(1.0f, 1.0f);

        while (!this.owner.stopRequested) {
            this.source.mix(this.owner.buffer, this.blockCount);
            for (int i = 0; i < this.owner.buffer.length; i++) {
                // The cast keeps only the low 16 bits of each mixed value.
                this.owner.shortBuffer[i] = (short) this.owner.buffer[i];
            }

            // In stream mode this write blocks until the samples are queued, which paces the loop.
            int written = this.owner.track.write(this.owner.shortBuffer, 0, this.owner.buffer.length);
            if (written < 0) {
                // Set before throwing so a waiting stop call can still return.
                this.owner.stopped = true;
                throw new RuntimeException("AudioTrack didnt write");
            }
        }

        this.owner.stopped = true;
    }
}
