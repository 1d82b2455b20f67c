package nl.veltabex.android.scoring;

/**
 * A named count, such as the carriers destroyed.
 */
public class StatCounter
{
    private final String name;

    private int count;

    public StatCounter(String name)
    {
        this.name = name;
    }

    public void increment()
    {
        // There is no reset, so a fresh count needs a new counter.
        count++;
    }

    public int getCount()
    {
        return count;
    }

    public String getName()
    {
        return name;
    }
}
