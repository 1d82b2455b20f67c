/*
 * Contract for filling an int mix buffer with a requested number of samples.
 */
package app.audio;

public interface Mixer
{
    void mix(int[] mixbuffer, int numSamples);
}
