/*
 * Plays uncompressed WAV sounds through a fixed array of static-mode AudioTrack instances,
 * offering the same calls as the platform sound pool through SoundPoolApi. Loading runs readWav,
 * which parses the RIFF header and chunks, stores the PCM bytes as a Sound in a SparseArray under
 * a rising id, and notifies an optional load listener. play picks or builds a Track for a slot in
 * selectTrack; Track.start then sets volume, rate, loop points and an end marker, starts playback
 * and returns a stream id. Later per-stream calls find the Track by that id with findTrack. The
 * SoundPoolApi methods are synchronized on the pool, which guards the tracks array and the id
 * counters.
 */
package app.soundpool;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.util.SparseArray;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** A light-weight soundpool class with similar api */

public class AudioTrackSoundPool implements SoundPoolApi {
    /**
     * Initial stream id of a Track that has never been started.
     */
    private static final int UNSET = -1;
    /**
     * Returned by readWav on any parse or I/O failure and reported to the load listener with
     * status -1.
     */
    private static final int ERROR_ID = -2;
    /**
     * Passed to start so that it issues a fresh stream id instead of keeping an old one.
     */
    private static final int NO_STREAM = -1;
    /**
     * Returned when the 12-byte RIFF header cannot be read in full.
     */
    private static final int NO_SOUND = -1;
    /**
     * Chunk tags as the int value of their four tag bytes read through readLittleEndian; readWav
     * compares the parsed tags with these.
     */
    private static final int FMT_CHUNK = 544501094;
    private static final int DATA_CHUNK = 1635017060;
    private static final int RIFF_CHUNK = 1179011410;
    private static final int WAVE_CHUNK = 1163280727;
    /**
     * Static, so shared by every pool. load(String) sets it before parsing and the Sound
     * constructor copies it into its description, so a resource load does not change it.
     */
    public static String loadedPath;
    /**
     * Zero-filled buffer written repeatedly to pad a Track with one second of silence; its size
     * only bounds each write.
     */
    private static final byte[] silence = new byte[1024*8];

    // set DEBUG to true to get adb messages as ATSoundPool
    private static final boolean DEBUG = true;
    private static final String TAG = "ATSoundPool";

    /**
     * Decoded PCM data and its format. frames is the byte count divided by the frame size: 88200
     * bytes of 16-bit stereo give 88200 / 4 = 22050 frames.
     */
    class Sound {
        private final byte[] data;
        private final int bitDepth;
        private final int sampleRate;
        private final int channels;
        private final int frames;
        private final int soundId;
        private final String sourcePath;

        public Sound(byte[] data, int bitDepth, int sampleRate, int channels, int soundId) {
            this.data = data;
            this.bitDepth = bitDepth;
            this.sampleRate = sampleRate;
            this.channels = channels;
            this.frames = data.length / getFrameSize();
            this.soundId = soundId;
            this.sourcePath = loadedPath ==  null ? "?" : loadedPath;
            if (DEBUG) Log.d(TAG, "Loaded sound " + toString());
        }

        @Override
        public String toString() {
            return "[" + soundId + "," + sourcePath + "," + bitDepth + "," + sampleRate + "," + channels +
                    ", t:" + getDurationMs() + "]";
        }

        public long getDurationMs() {
            // The float division keeps the fraction before scaling: 22050 frames at 44100 Hz give
            // 0.5 s, so 500 ms.
            return (long) ((frames / (float)sampleRate) * 1000);
        }

        public int getFrameSize() {
            // Any depth other than 8 counts as 2 bytes, which matches the 8 or 16 bit check in
            // readWav; mono 8-bit is 1 byte per frame, stereo 16-bit is 4.
            int bytesPerFrame = channels * (bitDepth == 8 ? 1 : 2);
            return bytesPerFrame;
        }
    }

    /**
     * State kept by the pool itself so that pause, resume and stop can skip calls that do not
     * apply to the track's current state.
     */
    private enum PlayState {
        STOP, PLAY, PAUSE
    }

    /**
     * One static-mode AudioTrack bound to a single Sound and slot; giving the slot another sound
     * needs a new instance from replaceTrack. It keeps the arguments of its last start so that
     * startWithLoop can restart with a new loop count.
     */
    class Track extends AudioTrack {
        private float leftVolume;
        private float rightVolume;
        private int priority;
        private float rate;
        private int playCount;
        private int streamId = UNSET;
        private final int slot;
        private PlayState state;
        private final Sound sound;
        /**
         * True only for loop -1; PositionListener and selectTrack read it.
         */
        boolean looping;
        /**
         * Whether one second of silence follows the sound in the buffer; fixed at construction.
         */
        private boolean padded;

        public Track(int slot, Sound sound, boolean padded) {
            // The static buffer holds the data plus one second of frames (sampleRate * frameSize
            // bytes) so the optional padding fits; at 44100 Hz 16-bit stereo that adds 176400
            // bytes. Any channel count other than 1 maps to stereo.
            super(streamType, sound.sampleRate, sound.channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO,
                    sound.bitDepth == 8 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT,
                    sound.data.length + sound.sampleRate * sound.getFrameSize(),
                    AudioTrack.MODE_STATIC);
            this.slot = slot;
            this.sound = sound;
            this.padded = padded;
            // In static mode the whole sound is written once here, before any play.
            write(sound.data, 0, sound.data.length);
            if (padded) {
                // append one second of silence
                for (int remaining = sound.sampleRate * sound.getFrameSize(); remaining > 0;) {
                    int n = remaining > silence.length ? silence.length : remaining;
                    write(silence, 0, n);
                    remaining -= n;
                }
            }
            // The marker set in start triggers onMarkerReached, which stops a non-looping track so
            // it becomes idle and can be reused.
            setPlaybackPositionUpdateListener(new PositionListener(this, AudioTrackSoundPool.this));
        }

        @Override
        public void pause() {
            // Only a playing track pauses; for a stopped or already paused track this does
            // nothing, so autoPause can sweep every slot.
            if (state == PlayState.PLAY) {
                state = PlayState.PAUSE;
                super.pause();
            }
        }

        @Override
        public void stop() {
            // A playing AudioTrack is paused before it is stopped. The fields below are reset even
            // when the track was already stopped.
            if (state != PlayState.STOP) {
                if (state == PlayState.PLAY) {
                    super.pause();
                }
                super.stop();
            }
            looping = false;
            state = PlayState.STOP;
            // Stream id 0 together with state STOP makes isActive false, so selectTrack may reuse
            // the track, and ids issued by nextId start at 1, so the old id no longer matches.
            streamId = 0;
        }

        @Override
        public String toString() {
            boolean active = isActive();
            return "[" + slot +
                    ", priority:" + priority +
                    ", stream:" + streamId +
                    ", sound=" + (sound == null ? "none" : sound) +
                    " " + state + "]";
        }

        public void resume() {
            // Only a paused track plays again; the buffer is not reloaded here.
            if (state == PlayState.PAUSE) {
                super.play();
                state = PlayState.PLAY;
            }
        }

        /**
         * Same Sound instance and same padding. Padding follows whether a play is one-shot (loop
         * 0), so a one-shot play and a looping play of one sound need different tracks.
         */
        public boolean matchesSound(Sound newSound, boolean newPadded) {
            return sound == newSound && padded == newPadded;
        }

        /**
         * Sets up and plays the track, then returns its stream id. Rate is clamped to 0.5–2.0 and
         * applied as sampleRate * rate, then clamped to 4000–96000 Hz: 44100 Hz at rate 1.5 plays
         * at 66150 Hz.
         */
        public int start(float leftVolume, float rightVolume, int priority, int loop, float rate, int prevStreamId) {
            // playCount grows on every start. The first start plays the freshly written buffer;
            // later ones stop the track and reload the static data so playback can begin again at
            // frame 0.
            if (playCount++ >0) {
                stop();
                reloadStaticData();
            }
            this.leftVolume = leftVolume;
            this.rightVolume = rightVolume;
            this.rate = clampRate(rate);
            setStereoVolume(leftVolume, rightVolume);
            setPlaybackRate(toSampleRate(sound.sampleRate * this.rate));
            setPlaybackHeadPosition(0);
            // loop -1 means endless; any other value is a repeat count.
            looping = loop == -1;
            // A padded track loops once over the sound plus one second of silence, and the marker
            // at the last sound frame stops it through PositionListener: for 22050 frames at 44100
            // Hz the loop ends at 66150 and the marker is at 22050.
            if (padded) {
                setLoopPoints(0, sound.frames + sound.sampleRate, 1);
                setNotificationMarkerPosition(sound.frames);
            } else {
                // An unpadded track loops over the data loop times; a finite count puts the marker
                // after loop + 1 passes, so loop 2 on 22050 frames puts it at 66150. With loop -1
                // no new marker is set and the track plays until stopped.
                setLoopPoints(0, sound.frames, loop);
                if (!looping) {
                    setNotificationMarkerPosition(sound.frames * (loop + 1));
                }
            }
            play();
            this.priority = priority;
            this.state = PlayState.PLAY;
            // now we can set the streamId
            lastStreamId = nextId(lastStreamId);
            streamId = prevStreamId == -1 ? lastStreamId : prevStreamId;
            return streamId;
        }

        /**
         * Restarts from the beginning with the stored volume, priority and rate but a new loop
         * count; setLoop uses it.
         */
        public int startWithLoop(int loop) {
            return start(leftVolume, rightVolume, priority, loop, rate, streamId);
        }

        /**
         * A track counts as active while it holds a stream id or is not stopped; stop() clears
         * both.
         */
        public boolean isActive() {
            return streamId != 0 || state != PlayState.STOP;
        }

        /**
         * The new rate is not stored, so a later startWithLoop reuses the rate of the last start.
         */
        public void setRate(float rate) {
            setPlaybackRate(toSampleRate(sound.sampleRate * clampRate(rate)));
        }

        private float clampRate(float rate) {
            if (rate < 0.5f) {
                rate = 0.5f;
            } else if (rate > 2.0f) {
                rate = 2.0f;
            }
            return rate;
        }

        private int toSampleRate(float sampleRate) {
            if (sampleRate < 4000) {
                sampleRate = 4000;
            } else if (sampleRate > 96000) {
                sampleRate = 96000;
            }
            return (int) sampleRate;
        }
    }
    /**
     * Loaded sounds by sound id. Removing an entry does not affect a Track already built, which
     * keeps its own reference to the Sound.
     */
    private final SparseArray<Sound> sounds = new SparseArray<>();

    /**
     * Reads count bytes at offset as an unsigned little-endian number, starting from the last byte
     * and shifting earlier bytes in: bytes 0x10 0x00 0x00 0x00 give 16. count must be at least 1
     * and offset + count must lie within the array.
     */
    private static long readLittleEndian(byte[] bytes, int offset, int count) {
        int last = count - 1;
        int index = offset + last;
        long total = bytes[index] & 0xFF;
        for (int i = 0; i < last; i++)
            total = (total << 8) + (bytes[--index] & 0xFF);
        return total;
    }

    /**
     * Skips n bytes, or up to the end of the stream, however few bytes each skip call takes.
     */
    public static void skipFully(InputStream in, long n) throws IOException {
        while (n > 0) {
            long skipped = in.skip(n);
            // When skip makes no progress, a single read() tells the end of the stream (stop here)
            // from a stream that only declined to skip (count that byte and go on).
            if (skipped <= 0) {
                if (in.read() < 0) {
                    return;
                }
                skipped = 1;
            }
            n -= skipped;
        }
    }

    /**
     * Reason for the last failed parse; load(String) logs it.
     */
    private String lastError = "";
    /**
     * Counters advanced by nextId. Starting from 0, the first stream id and the first sound id are
     * 1.
     */
    private int lastStreamId = 0;
    private int lastSoundId = 0;
    private final int streamType;

    /**
     * Returns id + 1, but wraps to 1000 when that reaches Integer.MAX_VALUE, so ids stay positive.
     */
    private int nextId(int id) {
        id++;
        return id == Integer.MAX_VALUE ? 1000 : id;
    }
    /**
     * One slot per allowed stream. Slots start null and are filled by replaceTrack, and the index
     * is the Track's slot.
     */
    private final Track[] tracks;

    public AudioTrackSoundPool(int maxStreams, int streamType, int srcQuality) {
        tracks = new Track[maxStreams];
        this.streamType = streamType;
    }

    private void logState() {
        for (Track t : tracks) {
            Log.d(TAG, t == null ? "unused" : t.toString());
        }
    }

    @Override
    public synchronized void autoPause() {
        // Pauses every playing track; Track.pause ignores the rest, so autoResume later restarts
        // only the tracks left paused.
        for (Track t: tracks) {
            if (t != null) {
                t.pause();
            }
        }
    }

    @Override
    public synchronized void autoResume() {
        for (Track t: tracks) {
            if (t != null) {
                t.resume();
            }
        }
    }

    @Override
    public synchronized int load(Context context, int resId, int priority) {
        // The raw resource is parsed as WAV; readWav closes the stream.
        return readWav(context.getResources().openRawResource(resId));
    }

    @Override
    public synchronized int load(String path, int priority) {
        // Only local files are read; an http: path throws instead of returning an error id.
        if (path.startsWith("http:")) {
            throw new RuntimeException("HTTP not supported with AudioTrackSoundPool");
        }
        int soundId = -1;
        try {
            // The file's descriptor is wrapped in a stream for readWav. If opening throws
            // IOException, soundId stays -1, which is logged and returned.
            ParcelFileDescriptor pfd = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
            loadedPath = path;
            soundId = readWav(new FileInputStream(pfd.getFileDescriptor()));
            // readWav gives -1 only when the header is too short, and that case returns here
            // without the error log.
            if (soundId == -1) {
                return -1;
            }
        } catch (IOException ignored) {
        }

        // Parse failures give ERROR_ID (-2), which is logged with lastError.
        if (soundId < 0) {
            Log.e(TAG, "error loading " + path + " " + lastError);
        }
        return soundId;
    }

    @Override
    public synchronized void pause(int streamId) {
        // An unknown stream id is ignored.
        Track t = findTrack(streamId);
        if (t != null) {
            t.pause();
        }
    }

    @Override
    public synchronized int play(int soundID, float leftVolume, float rightVolume, int priority, int loop, float rate) {
        // Returns 0 for an unknown sound id or when selectTrack finds no track; otherwise it
        // returns the stream id from start.
        Sound sound = sounds.get(soundID);
        if (sound == null) {
            Log.w(TAG, "WARNING: play(" + soundID + ") refused due to unknown soundID");
            return 0;
        }
        if (DEBUG) {
            Log.d(TAG, "State before start:");
            logState();
        }
        Track t = selectTrack(sound, priority, loop);
        if (t == null) {
            Log.w(TAG, "WARNING: play(" + soundID + ") refused due to all tracks in use with POLICY_DONTEXCEEDMAXSTREAMS");
            return 0;
        } else {
            // NO_STREAM makes start issue a fresh stream id.
            int streamId = t.start(leftVolume, rightVolume, priority, loop, rate, NO_STREAM);
            Log.d(TAG, "Start " + t.toString());
            return streamId;
        }
    }

    @Override
    public synchronized void release() {
        // Stops and releases each AudioTrack, then drops every loaded sound.
        for (int i = 0; i < tracks.length; i++) {
            Track t = tracks[i];
            if (t != null) {
                t.stop();
                t.release();
            }
        }
        sounds.clear();
    }

    @Override
    public synchronized void resume(int streamId) {
        Track t = findTrack(streamId);
        if (t != null) {
            t.resume();
        }
    }

    /**
     * Linear search that returns the first track holding this stream id, or null.
     */
    private Track findTrack(int streamID) {
        for (int i = 0; i < tracks.length; i++) {
            Track t = tracks[i];
            if (t != null && t.streamId == streamID) {
                return t;
            }
        }
        return null;
    }

    @Override
    public synchronized void setLoop(int streamId, int loop) {
        Track t = findTrack(streamId);
        if (t != null) {
            t.startWithLoop(loop);
        }
    }

    @Override
    public synchronized void setPriority(int streamId, int priority) {
        // Only the stored value changes; it matters the next time selectTrack has to evict a
        // track.
        Track t = findTrack(streamId);
        if (t != null) {
            t.priority = priority;
        }
    }

    @Override
    public synchronized void setRate(int streamId, float rate) {
        Track t = findTrack(streamId);
        if (t != null) {
            t.setRate(rate);
        }
    }

    @Override
    public synchronized void setVolume(int streamId, float leftVolume, float rightVolume) {
        // Applies to the AudioTrack only; the stored volumes stay those of the last start, so
        // setLoop brings them back.
        Track t = findTrack(streamId);
        if (t != null) {
            t.setStereoVolume(leftVolume, rightVolume);
        }
    }

    @Override
    public synchronized void setVolume2(int streamId, float vol) {
        setVolume(streamId, vol, vol);
    }

    @Override
    public synchronized void stop(int streamId) {
        Track t = findTrack(streamId);
        if (t != null) {
            t.stop();
        }
    }

    @Override
    public synchronized boolean unload(int soundId) {
        Sound s = sounds.get(soundId);
        if (s == null) {
            return false;
        } else {
            sounds.remove(soundId);
            return true;
        }
    }

    private OnLoadListener loadListener;

    @Override
    public synchronized void setLoadListener(OnLoadListener listener) {
        // A null listener is ignored, so once set the listener cannot be cleared.
        if (listener != null) {
            this.loadListener = listener;
        }
    }

    /**
     * Display snapshot of one track's sound, priority, identity hash, state and stream id.
     */
    public static class TrackInfo {
        int priority;
        long hash;
        int streamId;
        String sound = "";
        String label = "";
        String state = "";
    }

    private TrackInfo[] infos;

    /**
     * Returns one array of TrackInfo objects that is reused and refreshed in place on each call;
     * slots that have no Track yet keep the default values.
     */
    public TrackInfo[] getTrackInfos() {
        if (infos == null) {
            infos = new TrackInfo[tracks.length];
            for (int i = 0; i < tracks.length; i++) {
                infos[i] = new TrackInfo();
            }
        }
        for (int i = 0; i < tracks.length; i++) {
            Track t = tracks[i];
            TrackInfo info = infos[i];
            if (t != null) {
                info.sound = t.sound.toString();
                info.priority = t.priority;
                info.hash = t.hashCode();
                info.state = t.state.toString();
                info.streamId = t.streamId;
            }
        }
        return infos;
    }

    /**
     * Picks the track for a new play. First an idle, non-looping track already holding this sound
     * and padding is reused as it is. With more than three slots, when at least half are busy with
     * this sound, the match with the lowest stream id is restarted. After that the first empty
     * slot gets a new Track, then the first idle track of another sound is replaced. Last, the
     * track with the lowest priority (lowest stream id on ties) is taken and rebuilt only if its
     * sound differs. For a non-empty tracks array it never returns null.
     */
    private Track selectTrack(Sound sound, int priority, int loop) {
        int lowestIndex = -1;
        Track lowestMatch = null;
        Track lowestOther = null;
        int nTracks = tracks.length;
        int activeCount = 0;
        // A one-shot play (loop 0) needs a padded track; any other loop value needs an unpadded
        // one.
        boolean singlePlay = loop == 0;
        for (int i = 0; i < nTracks; i++) {
            Track t = tracks[i];
            if (t == null) {
                if (lowestIndex == -1) {
                    lowestIndex = i;
                }
            } else if (t.matchesSound(sound, singlePlay)) {
                // a looping track is not reused
                if (!t.looping) {
                    if (!t.isActive()) {
                        // an idle track already holding this sound is reused regardless of priority
                        return t;
                    } else {
                        activeCount++;
                        if (lowestMatch == null || lowestMatch.streamId > t.streamId) {
                            lowestMatch = t;
                        }
                    }
                }
            } else if (! t.isActive()) {
                if (lowestOther == null) {
                    lowestOther = t;
                }
            }
        }
        // With 8 slots, four or more active tracks playing this sound return the one with the
        // lowest stream id even when empty slots remain; with three or fewer slots this step never
        // applies.
        if (nTracks > 3
                && activeCount >= nTracks/2
                && lowestMatch != null) {
            return lowestMatch;
        }

        if (lowestIndex != -1) {
            // a free slot needs a new Track instance
            return replaceTrack(lowestIndex, sound, singlePlay);
        }

        if (lowestOther != null) {
            if (DEBUG) Log.d(TAG, "Recycle idle other-sound track: " + lowestOther);
            return replaceTrack(lowestOther.slot, sound, singlePlay);
        }

        // all loaded track streams are playing: replace the track with the lowest priority
        lowestMatch = null;
        for (int i = 0; i < nTracks; i++) {
            Track t = tracks[i];
            if (t != null) {
                // Lower priority values are evicted first: among priorities 1, 3 and 1, the 1 with
                // the smaller stream id is chosen.
                if (lowestMatch == null || lowestMatch.priority > t.priority) {
                    lowestMatch = t;
                } else if (lowestMatch.priority == t.priority && lowestMatch.streamId > t.streamId) {
                    // lowest priority track to be replaced is oldest
                    lowestMatch = t;
                }
            }
        }
        if (lowestMatch == null) {
            Log.w(TAG, "WARNING: track selection fails, replacing stream at track 0");
            lowestMatch = tracks[0];
        }
        if (DEBUG) Log.d(TAG, "Lowest prio track selected: " + lowestMatch.priority);
        if (!lowestMatch.matchesSound(sound, singlePlay)) {
            // only create a new AudioTrack instance when the sound differs
            lowestMatch = replaceTrack(lowestMatch.slot, sound, singlePlay);
        }
        // A matching track is returned as it is; start() then stops it and reloads its data, which
        // cuts off the old stream.
        return lowestMatch;
    }

    /**
     * Stops and releases the slot's previous AudioTrack before building the new one, so each slot
     * holds at most one unreleased track.
     */
    private Track replaceTrack(int index, Sound sound, boolean padded) {
        Track old = tracks[index];
        if (old != null) {
            old.stop();
            old.release();
        }
        tracks[index] = new Track(index, sound, padded);
        return tracks[index];
    }

    /**
     * Parses a RIFF/WAVE stream chunk by chunk: the 12-byte header, then 8-byte chunk headers,
     * where the fmt chunk supplies the format and the data chunk ends parsing. Returns the new
     * sound id, ERROR_ID on a parse or I/O error, or NO_SOUND when the header is short. The
     * finally block closes the input stream in every case, but the early NO_SOUND return skips the
     * load listener.
     */
    private int readWav(InputStream inStream) {
        BufferedInputStream in = null;
        int soundID = ERROR_ID;

        try {
            int numChannels = 0;
            long sampleRate = 0;
            int bitsPerSample = 0;
            int frameSize = 0;
            int pcmLength = 0;
            byte[] pcmSamples = null;
            byte[] buffer = new byte[16 * 1024];
            in = new BufferedInputStream(inStream);

            // Check that the header is a valid RIFF/WAVE header
            if (in.read(buffer, 0, 12) != 12) return NO_SOUND;
            long descriptor = readLittleEndian(buffer, 0, 4);
            long riffChunkSize = readLittleEndian(buffer, 4, 4);
            long wave = readLittleEndian(buffer, 8, 4);
            boolean error = false;
            // A signature mismatch skips the chunk loop, so the result is ERROR_ID.
            if (descriptor != RIFF_CHUNK || wave != WAVE_CHUNK) {
                lastError = "Error reading WAV file; signature mismatch";
                error = true;
            }

            while (!error) {

                // Read the subchunk tag and size
                int bytesRead = in.read(buffer, 0, 8);
                if (bytesRead == NO_SOUND || bytesRead != 8) {
                    lastError = "Error reading WAV file; unexpected end of file";
                    error = true;
                    break;
                }
                long chunkTag = readLittleEndian(buffer, 0, 4);
                long chunkLength = readLittleEndian(buffer, 4, 4);
                // Subchunks are word-aligned: an odd-sized chunk is followed by a pad byte
                long paddedLength = chunkLength % 2 == 1 ? chunkLength + 1 : chunkLength;
                if (chunkTag == FMT_CHUNK) {
                    // Reads the 16 fixed fmt fields: format code at 0 (1 is uncompressed),
                    // channels at 2, sample rate at 4, block align at 12 and bits per sample at
                    // 14.
                    bytesRead = in.read(buffer, 0, 16);
                    if (readLittleEndian(buffer, 0, 2) != 1) {
                        lastError = "Error reading WAV file; only uncompressed format supported";
                        error = true;
                    } else {
                        numChannels = (int) readLittleEndian(buffer, 2, 2);
                        sampleRate = readLittleEndian(buffer, 4, 4);
                        frameSize = (int) readLittleEndian(buffer, 12, 2);
                        bitsPerSample = (int) readLittleEndian(buffer, 14, 2);
                        if (numChannels == 0 || frameSize == 0 ||
                                (bitsPerSample != 8 && bitsPerSample != 16)) {
                            lastError = "Error reading WAV file; 1|2 channels, 8|16 bits supported";
                            error = true;
                        } else {
                            int bytesPerSample = bitsPerSample == 8 ? 1 : 2;
                            // Block align must equal channels times bytes per sample, so two
                            // channels of 16-bit need 4.
                            if (numChannels * bytesPerSample != frameSize) {
                                lastError = "Error reading WAV file; alignment does not match framesize";
                                error = true;
                            } else {
                                // Skip any extra unknown fields.
                                paddedLength -= 16;
                                // An 18-byte fmt chunk leaves 2 bytes to skip; one of exactly 16
                                // leaves nothing.
                                if (paddedLength > 0) {
                                    skipFully(in, paddedLength);
                                }
                            }
                        }
                    }
                } else if (chunkTag == DATA_CHUNK) {
                    // Trims the data length to whole frames: 10 bytes at frame size 4 give 8. A
                    // data chunk met before fmt has frame size 0 and counts as empty.
                    long pcmBytes = frameSize == 0 ? 0 : chunkLength / frameSize * frameSize;
                    if (pcmBytes > Integer.MAX_VALUE) {
                        lastError = "Error reading WAV file; data chunk too large";
                        error = true;
                        break;
                    }
                    // pcmLength is the frame count and is used only to reject empty data.
                    pcmLength = frameSize == 0 ? 0 : (int) (pcmBytes / frameSize);
                    if (pcmLength == 0) {
                        lastError = "Error reading WAV file; no PCM sample data";
                        error = true;
                    } else {
                        // Read the samples as they arrive so that memory grows only with the data present
                        ByteArrayOutputStream pcmOut = new ByteArrayOutputStream((int) Math.min(pcmBytes, buffer.length));
                        long remaining = pcmBytes;
                        // Stops at the end of the stream; a short read leaves remaining above 0
                        // and the load fails.
                        while (remaining > 0) {
                            int n = in.read(buffer, 0, (int) Math.min(remaining, buffer.length));
                            if (n < 0) {
                                break;
                            }
                            pcmOut.write(buffer, 0, n);
                            remaining -= n;
                        }
                        if (remaining > 0) {
                            error = true;
                        } else {
                            pcmSamples = pcmOut.toByteArray();
                        }
                        // Parsing ends at the data chunk, so any chunks after it are not read.
                        break;
                    }
                } else {
                    // Unknown chunk
                    skipFully(in, paddedLength);
                }
            }

            if (!error) {
                // Register the sound under the next free id
                lastSoundId = nextId(lastSoundId);
                soundID = lastSoundId;
                // The sample rate was read as an unsigned 32-bit value and is narrowed to int
                // here.
                Sound newSound = new Sound(pcmSamples, bitsPerSample, (int) sampleRate, numChannels, soundID);
                sounds.append(soundID, newSound);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On an I/O failure soundID stays ERROR_ID, and the message is kept for the error log.
            lastError = "IOException during WAV file read: " + e.getMessage();
        } finally {
            try {
                inStream.close();
            } catch (IOException ignored) {
            }
        }

        if (loadListener != null) {
            // The listener gets a null pool reference, with status 0 on success or -1 for
            // ERROR_ID.
            loadListener.onLoadComplete(null, soundID, soundID == ERROR_ID ? -1 : 0);
        }
        return soundID;
    }

}
