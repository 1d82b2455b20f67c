/*
 * Creates a SoundPool2 from a stream count and a boolean option.
 */
package app.audio;

public interface PoolFactory
{
    SoundPool2 create(int streams, boolean opt);
}
