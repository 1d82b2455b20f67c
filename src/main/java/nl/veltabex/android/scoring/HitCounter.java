package nl.veltabex.android.scoring;

/**
 * Counts the rounds of one kind of ordnance fired and the hits they made.
 */
public class HitCounter
{
    private final String name;

    private int fired;

    private int hits;

    public HitCounter(String name)
    {
        this.name = name;
    }

    public void addFired()
    {
        fired++;
    }

    public void addHit()
    {
        hits++;
    }

    public int getHits()
    {
        return hits;
    }

    @Override
    public String toString()
    {
        // With 3 hits from 5 rounds fired, this is the name followed by " 3/5".
        return name + " " + hits + "/" + fired;
    }
}
