/*
 * Immutable description of a PCM sample layout; SoundPoolImpl builds one from each WAV file's fmt
 * chunk.
 */
package app.audio;

public class SampleFormat
{
    /** Samples/second, single channel */
    private int sampleRate;
    /** Bits/channel */
    private int bitsPerSample;
    /** Bytes/block */
    private int blockAlign;
    /** Channels/block */
    private int channels;

    /**
     * No checks here; loadSample already requires 8 or 16 bits and blockAlign equal to channels
     * times bytes per sample before calling this.
     */
    public SampleFormat(int sampleRate, int bitsPerSample, int blockAlign, int channels)
    {
        this.sampleRate = sampleRate;
        this.bitsPerSample = bitsPerSample;
        this.blockAlign = blockAlign;
        this.channels = channels;
    }

    public int getChannels()
    {
        return channels;
    }

    public int getBlockAlign()
    {
        return blockAlign;
    }

    public int getSampleRate()
    {
        return sampleRate;
    }

    /**
     * One of 8, 16
     */
    public int getBitsPerSample()
    {
        return bitsPerSample;
    }
}
