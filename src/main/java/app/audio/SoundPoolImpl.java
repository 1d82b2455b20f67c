/*
 * Loads uncompressed PCM WAV assets into memory and software-mixes playing voices into an
 * interleaved stereo int buffer. load parses an asset once per name and caches the Sample under
 * both its id and its name; play wraps a cached Sample in a new Voice and returns the voice's id.
 * The constructor starts the driver at 22050 Hz stereo and hands it this object as the Mixer. mix
 * and every public mutator except release are synchronized on the pool, so voice state changes and
 * mixing never interleave. mix drops voices whose loops are used up.
 */
package app.audio;

import app.host.Host;
import app.soundpool.AudioTrackSoundPool;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SoundPoolImpl implements SoundPool2, Mixer
{
    // "fmt " chunk id, little endian
    private static final int FMT_ID = 0x20746d66;

    // "data" chunk id, little endian
    private static final int DATA_ID = 0x61746164;

    // "RIFF" header id, little endian
    private static final int RIFF_ID = 0x46464952;

    // "WAVE" format id, little endian
    private static final int WAVE_ID = 0x45564157;

    /**
     * One playing instance of a Sample with its own fractional read position, remaining loop
     * count, per-channel volumes and rate.
     */
    public static class Voice
    {
        /**
         * Static, so it is shared by every pool; the pre-increment makes ids start at 1, which
         * leaves 0 free as play's "no voice" result.
         */
        private static int nextVoiceId = 0;

        private Sample sample;

        /**
         * Measured in sample frames (blocks), not bytes; it is fractional so that rates other than
         * 1 step through the data smoothly.
         */
        private float position;

        /**
         * A negative value loops forever; otherwise reaching the end decrements it and stops at
         * zero, so 1 plays once, 2 plays twice and 0 also plays once.
         */
        private int loopsLeft;

        private float leftVolume = 1.0f;

        private float rightVolume = 1.0f;

        private float rate = 1.0f;

        /**
         * Reused by readSample to assemble 16-bit values; a new ByteBuffer is big endian, so the
         * high byte must be put first.
         */
        private ByteBuffer scratch = ByteBuffer.allocate(2);

        private Integer id;

        public Voice(Sample sample)
        {
            this.sample = sample;
            this.id = ++nextVoiceId;
        }

        /**
         * Returns a signed value roughly in 16-bit range; 8-bit bytes are centred on 128 and scaled
         * by 255, so 255 becomes 32385.
         */
        private int readSample(byte[] data, int offset, int byteSize)
        {
            if (byteSize == 1)
            {
                return ((data[offset] & 0xff) - 128) * 255;
            }
            else if (byteSize == 2)
            {
                ((Buffer) scratch).clear();
                // WAV data is little endian, so the high byte at offset+1 goes in first and
                // getShort then yields the signed value.
                scratch.put(data[offset + 1]);
                scratch.put(data[offset]);
                return scratch.getShort(0);
            }
            else
                throw new RuntimeException("Unknown sample byte size");
        }

        /**
         * Adds numSamples stereo frames into mixBuffer at indices 2i and 2i+1; it returns false
         * once the last loop ends, and the caller then drops the voice.
         */
        public boolean mixInto(int[] mixBuffer, int numSamples, int mixSampleRate)
        {
            SampleFormat format = sample.format;
            // Number of source frames to step per output frame: a 44100 Hz sample mixed at 22050
            // with rate 1 gives 2.0, so every other source frame is read.
            float source_sample_inc = ((float) format.getSampleRate() / mixSampleRate) * rate;

            int block_size = format.getBlockAlign();
            byte[] data = sample.data;
            // Integer division happens before widening to float, so a trailing partial block is
            // never counted as a frame.
            float maxSamples = data.length / block_size;
            int sample_byte_size = format.getBitsPerSample() / 8;

            // Silent voice: only advance the play position
            if (this.leftVolume < 0.01f && this.rightVolume < 0.01f)
            {
                // Skips the whole buffer in one step; when the end is crossed, only one loop is
                // counted for this call.
                position += source_sample_inc * numSamples;
                if (position >= maxSamples)
                {
                    if (loopsLeft >= 0 && --loopsLeft <= 0)
                        return false;
                    // Modulo keeps the overshoot, e.g. a position of 1002.5 in a 1000-frame sample
                    // resumes at 2.5.
                    position = position % maxSamples;
                }
                return true;
            }

            int channels = format.getChannels();
            for (int sampleIndex = 0; sampleIndex < numSamples; sampleIndex++)
            {
                // Truncates the position to a whole frame and converts it to a byte offset; no
                // interpolation is done between neighbouring frames.
                int source_offset = ((int) position) * (sample_byte_size * channels);

                int left = readSample(data, source_offset, sample_byte_size);
                // Mono data is sent to both output channels.
                int right = left;

                if (channels != 1)
                    right = readSample(data, source_offset + sample_byte_size, sample_byte_size);

                // The compound assignment truncates the float product back to int; sums can leave
                // the 16-bit range here and are clamped later in mix.
                mixBuffer[sampleIndex * 2 + 0] += (left * leftVolume);
                mixBuffer[sampleIndex * 2 + 1] += (right * rightVolume);

                position += source_sample_inc;
                // Checked after every frame, so the next read always starts inside the last full
                // frame.
                if (position >= maxSamples)
                {
                    if (loopsLeft >= 0 && --loopsLeft <= 0)
                        return false;
                    position = position % maxSamples;
                }
            }

            return true;
        }
    }

    /**
     * Decoded PCM payload of one WAV asset plus its format.
     */
    private class Sample
    {
        String name;

        int id;

        byte[] data;

        SampleFormat format;

        public Sample(String name, int nextSampleId, byte[] data,
                SampleFormat format)
        {
            this.id = nextSampleId;
            this.name = name;
            this.data = data;
            this.format = format;
        }
    }

    /**
     * Holds the same Sample objects as samplesByName; load fills both maps together and no code
     * here removes entries.
     */
    private Map<Integer, Sample> samplesById = new HashMap<Integer, Sample>();

    private Map<String, Sample> samplesByName = new HashMap<String, SoundPoolImpl.Sample>();

    /**
     * Incremented before use in loadSample, so sample ids start at 1 and 0 can signal a failed
     * load.
     */
    private int nextSampleId;

    /**
     * Holds only live voices; stop and mix remove entries, so setRate and setVolume ignore ids
     * that have ended.
     */
    private Map<Integer, Voice> voicesById = new HashMap<Integer, SoundPoolImpl.Voice>();

    /**
     * Finished voices are collected here during mix and removed afterwards, because removing from
     * voicesById while iterating its values would throw ConcurrentModificationException.
     */
    List<Voice> finished = new ArrayList<SoundPoolImpl.Voice>();

    AudioDriver driver;

    public SoundPoolImpl(AudioDriver audio)
    {
        driver = audio;
        // 22050 must match the rate that mix passes to mixInto, because the step size is computed
        // from it.
        audio.start(22050, 2, 50, this);
    }

    /**
     * Starts from the most significant byte and shifts lower bytes in, e.g. bytes 0x10 0x27 with
     * size 2 give 0x2710 = 10000; the long result is never negative, so 4-byte chunk ids compare
     * correctly with the int constants.
     */
    private static long readLittleEndian(byte[] buffer, int offset, int size)
    {
        long result = buffer[offset + size - 1] & 0xff;
        for (int i = 0; i < size - 1; i++)
            result = (result << 8) + (buffer[offset + size - i - 2] & 0xff);
        return result;
    }

    @Override
    public synchronized int load(String name, int priority)
    {
        Sample sample = samplesByName.get(name);
        if (sample == null)
        {
            sample = loadSample(name);
            if (sample != null)
            {
                samplesById.put(sample.id, sample);
                samplesByName.put(sample.name, sample);
            }
        }
        return sample == null ? 0 : sample.id;
    }

    @Override
    public synchronized int play(int sampleId, float lvol, float rvol, int priority,
            int loop, float rate)
    {
        // An unknown sample id returns 0 without creating a voice.
        Sample sample = samplesById.get(sampleId);
        if (sample == null)
            return 0;
        // Volumes, loop count and rate are stored exactly as passed: here rate is not limited to
        // the range setRate enforces, and priority is not used.
        Voice voice = new Voice(sample);
        voicesById.put(voice.id, voice);
        voice.leftVolume = lvol;
        voice.rightVolume = rvol;
        voice.loopsLeft = loop;
        voice.rate = rate;
        return voice.id;
    }

    @Override
    public void release()
    {
        // Only stops the driver; loaded samples and voices stay referenced by the pool.
        driver.stop();
    }

    @Override
    public synchronized void setRate(int id, float rate)
    {
        Voice voice = voicesById.get(id);

        if (voice != null)
        {
            // Limited to 0.3..2.0, e.g. 5.0 becomes 2.0 and 0.1 becomes 0.3.
            if (rate < 0.3f)
                rate = 0.3f;
            else if (rate > 2.0f)
                rate = 2.0f;
            voice.rate = rate;
        }
    }

    @Override
    public synchronized void setVolume(int voiceId, float lvol, float rvol)
    {
        Voice voice = voicesById.get(voiceId);
        if (voice != null)
        {
            voice.leftVolume = lvol;
            voice.rightVolume = rvol;
        }
    }

    @Override
    public synchronized void stop(int voiceId)
    {
        // Unknown or already finished ids do nothing, since HashMap.remove just returns null.
        voicesById.remove(voiceId);
    }

    private Sample loadSample(String name)
    {
        // Reads RIFF chunks in order up to the data chunk and then reads the whole PCM payload;
        // every failed format check or short read returns null.
        InputStream input = Host.openAsset(name);
        try
        {
            // Header scratch space; at most 16 bytes of it are used at a time.
            byte[] buffer = new byte[16384];
            BufferedInputStream b = new BufferedInputStream(input);

            int size = b.read(buffer, 0, 12);
            if (size != 12)
                return null;
            long riff = readLittleEndian(buffer, 0, 4);
            readLittleEndian(buffer, 4, 4); // RIFF size, not used
            long wave = readLittleEndian(buffer, 8, 4);

            // A header mismatch skips the chunk loop and leads straight to the null return.
            boolean error = riff != RIFF_ID || wave != WAVE_ID;

            int block_size = 0;
            int channels = 0;
            long sample_rate = 0;
            int bits_per_sample = 0;

            // Stays 0 unless a data chunk is found.
            int bytes_left = 0;

            while (!error)
            {
                size = b.read(buffer, 0, 8);
                if (size == -1 || size != 8)
                {
                    error = true;
                    break;
                }
                long id = readLittleEndian(buffer, 0, 4);
                long chunk_size = readLittleEndian(buffer, 4, 4);
                long data_size = chunk_size;
                // Test for odd chunk_size values
                // (pad byte is not added to chunk_size internally in wave files)
                if (data_size % 2 == 1)
                    data_size += 1; // Make it even
                // The fmt chunk is expected before data, because the data branch divides by
                // block_size, which stays 0 until this branch runs.
                if (id == FMT_ID)
                {
                    size = b.read(buffer, 0, 16);
                    // In WAV, format tag 1 means uncompressed PCM; any other tag is rejected.
                    int format = (int) readLittleEndian(buffer, 0, 2);
                    if (format != 1)
                    {
                        error = true;
                        break;
                    }

                    // Fields of the 16-byte fmt body: channels at offset 2, sample rate at 4,
                    // block align at 12 and bits per sample at 14; the byte rate at 8 is skipped.
                    channels = (int) readLittleEndian(buffer, 2, 2);
                    sample_rate = readLittleEndian(buffer, 4, 4);
                    block_size = (int) readLittleEndian(buffer, 12, 2);
                    bits_per_sample = (int) readLittleEndian(buffer, 14, 2);
                    if (channels == 0 || block_size == 0)
                    {
                        error = true;
                        break;
                    }
                    if (bits_per_sample != 8 && bits_per_sample != 16)
                    {
                        error = true;
                        break;
                    }
                    // Frames must be tightly packed, e.g. 16-bit stereo needs block_size 4,
                    // because mixInto computes byte offsets from channels and sample size, not
                    // from block_size.
                    int sample_size = channels * (bits_per_sample == 8 ? 1 : 2);
                    if (sample_size != block_size)
                    {
                        error = true;
                        break;
                    }

                    // Skips any fmt extension bytes past the 16 already read, using the padded
                    // size.
                    if (data_size > 16)
                        AudioTrackSoundPool.skipFully(b, data_size - 16);
                }
                else if (id == DATA_ID)
                {
                    // Keeps whole frames only: a 1001-byte chunk of 4-byte frames gives 250
                    // frames, so 1000 bytes are read.
                    int sample_count = (int) chunk_size / block_size;

                    if (sample_count == 0)
                    {
                        error = true;
                        break;
                    }
                    bytes_left = sample_count * block_size;

                    // Leaves the loop with the stream positioned at the first payload byte.
                    break;
                }
                else
                    // skip if unknown chunk_id
                    AudioTrackSoundPool.skipFully(b, data_size);
            }

            if (error)
                return null;

            byte[] sample_data = new byte[bytes_left];
            // The whole payload must come from one read call; a shorter read counts as failure.
            int read = b.read(sample_data, 0, bytes_left);
            if (read != bytes_left)
                return null;

            // This runs under load's lock, so advancing nextSampleId is serialized, and it only
            // happens for a successful parse.
            return new Sample(name, ++nextSampleId, sample_data, new SampleFormat((int) sample_rate,
                    bits_per_sample, block_size, channels));
        }
        catch (IOException e)
        {
            // The exception is printed and turned into null, which load reports as id 0.
            e.printStackTrace();
            return null;
        }
        finally
        {
            try
            {
                // Closes the asset stream on every path; a failure while closing is ignored.
                input.close();
            }
            catch (IOException e)
            {
            }
        }
    }

    @Override
    public synchronized void mix(int[] buffer, int numSamples)
    {
        // Voices add into the buffer rather than overwrite it, so it must start at zero on each
        // call.
        Arrays.fill(buffer, 0);
        for (Voice v : voicesById.values())
            if (!v.mixInto(buffer, numSamples, 22050))
                finished.add(v);
        for (Voice v : finished)
            voicesById.remove(v.id);
        finished.clear();
        // Clamp the mixed samples
        for (int i = 0; i < buffer.length; i++)
            if (buffer[i] > 32766)
                buffer[i] = 32766;
            else if (buffer[i] < -32766)
                buffer[i] = -32766;
    }
}
