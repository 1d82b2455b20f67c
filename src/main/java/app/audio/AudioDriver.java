/*
 * Output device contract: start receives a sample rate, channel count, millisecond length and the
 * Mixer that supplies samples; stop ends output.
 */
package app.audio;

public interface AudioDriver
{
    void start(int sampleRate, int channels, int millis, Mixer mixer);

    void stop();
}
