package nl.veltabex.core.entity;

/**
 * Runs a callback once, the given number of seconds of world time after it joins the world's
 * linked entities, and then leaves them.
 */
public class EntityTimer extends Entity
{
    private final float seconds;

    private final Runnable callback;

    private float elapsed;

    public EntityTimer(float seconds, Runnable callback)
    {
        super(null);
        this.seconds = seconds;
        this.callback = callback;
    }

    @Override
    public boolean update()
    {
        // World time counts, not wall time. For example, 2 seconds at a timeStep of 0.5 fires on
        // the fourth update.
        elapsed += world.timeStep;
        if (elapsed < seconds)
            return false;
        // The timer leaves first, so the callback runs with it already gone and it cannot fire
        // twice.
        deactivate();
        callback.run();
        // Only the firing update reports work.
        return true;
    }

    /**
     * A timer takes part in no collision.
     */
    @Override
    public boolean isEnabled()
    {
        return false;
    }
}
