/*
 * Handle-based pool: load returns a sample id for play, and play returns a voice id for stop,
 * setVolume and setRate.
 */
package app.audio;

public interface SoundPool2
{
    int load(String name, int prio);
    int play(int id, float lvol, float rvol, int prio, int loop, float rate);
    void stop(int id);
    void setVolume(int id, float lvol, float rvol);
    void setRate(int id, float rate);
    void release();
}
