/*
 * Delegates pool creation to the static factory, which must be set before create is called.
 */
package app.audio;

public class SoundPools
{
    public static PoolFactory factory;

    public static SoundPool2 create(int streams, boolean opt)
    {
        return factory.create(streams, opt);
    }
}
