package nl.veltabex.core.entity;

import java.util.ArrayList;

/**
 * An entity's queue of actions. The first action runs until it calls next(); an inserted action
 * runs before the current one, which resumes afterwards.
 */
public class ActionList extends ArrayList<EntityAction>
{
    private static final long serialVersionUID = 1L;

    private Entity owner;

    private EntityAction active;

    private boolean paused;

    public ActionList(Entity owner)
    {
        super(4);
        this.owner = owner;
    }

    /**
     * The running action, or null.
     */
    public EntityAction active()
    {
        return active;
    }

    /**
     * Begins the first action if none runs, then runs the current one.
     */
    public void update()
    {
        if (paused)
            return;
        if (active == null && !isEmpty())
        {
            EntityAction first = get(0);
            // A waiting first action holds up the whole queue: nothing behind it begins.
            if (first.isWaiting())
                return;
            active = first;
            active.begin();
            owner.onActionUpdate();
        }
        if (active != null)
            active.update();
    }

    /**
     * Ends the running action and drops it; the next one begins on the next update.
     */
    public void next()
    {
        // Only the running action can be ended; with none running, next does nothing.
        EntityAction done = active;
        if (done == null)
            return;
        active = null;
        // The action leaves the queue before end() runs on it.
        remove(done);
        done.end();
        owner.onActionUpdate();
    }

    /**
     * Puts the action first, so it runs before the current one if that may be interrupted.
     */
    public void insert(EntityAction action)
    {
        insert(0, action);
    }

    public void insert(int index, EntityAction action)
    {
        // An action stands once in the queue: one inserted again moves to its new place.
        if (remove(action))
            index = Math.min(index, size());
        // A running action that may not be interrupted keeps first place, and the new one waits
        // second.
        if (index == 0 && active != null && active != action && !active.isInterruptible())
            index = 1;
        add(index, action);
        // Example: queue [A running, B] with A interruptible; insert(C) gives [C, A, B], A ends,
        // and C begins on the next update.
        if (index == 0 && active != null)
        {
            // The interrupted action stays queued behind the new one.
            EntityAction interrupted = active;
            active = null;
            interrupted.end();
            owner.onActionUpdate();
        }
    }

    /**
     * Ends the running action and drops every action.
     */
    @Override
    public void clear()
    {
        EntityAction done = active;
        active = null;
        super.clear();
        if (done != null)
        {
            done.end();
            owner.onActionUpdate();
        }
    }

    /**
     * Holds the queue: the running action ends but stays first, to begin again on resume().
     */
    public void stop()
    {
        // resume only clears the flag. The held action begins again on the next update.
        paused = true;
        EntityAction held = active;
        if (held == null)
            return;
        active = null;
        held.end();
        owner.onActionUpdate();
    }

    public void resume()
    {
        paused = false;
    }

    public boolean isPaused()
    {
        return paused;
    }
}
