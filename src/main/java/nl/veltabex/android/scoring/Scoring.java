package nl.veltabex.android.scoring;

/**
 * Base of a mission's scoring; the one created last is the running one.
 */
public abstract class Scoring
{
    private static Scoring current;

    protected Scoring()
    {
        // Each new scoring replaces the running one, and getScoring no longer returns the old one.
        current = this;
    }

    /**
     * The running scoring, or null before the first mission.
     */
    public static Scoring getScoring()
    {
        return current;
    }
}
