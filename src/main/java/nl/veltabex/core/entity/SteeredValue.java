package nl.veltabex.core.entity;

import app.base.World;

/**
 * Advancing generic value.
 */
public class SteeredValue extends VisualBehavior
{
    /**
     * Target value
     */
    protected float target = 0f;

    /**
     * Current value.
     */
    protected float current = 0f;

    /**
     * Rate of change per unit of time
     */
    protected float rate = 1f;

    /**
     * Whether the behavior will affect the node at all.
     */
    protected boolean enabled = true;

    /**
     * @param context
     * @param visual
     */
    public SteeredValue(World context, EntityVisual node, float rate)
    {
        super(context, node);
        this.rate = rate;
    }

    /**
     * Register behavior to visual.
     */
    private void registerBehavior()
    {
        // A value is only queued on its visual when enabled, not yet queued, attached to a visual
        // and still off target.
        if (enabled == false || active == true || visual == null || isAtTarget())
            return;
        visual.addBehavior(this);
    }

    /**
     * Update current
     */
    @Override
    public boolean advance()
    {
        // Moves at most rate times the time step per tick; within that distance it lands exactly
        // on the target to avoid overshoot.
        float amt = rate * context.timeStep;
        if (getDistance() <= amt)
        {
            current = target;
        }
        else if (target > current)
        {
            current += amt;
        }
        else if (target < current)
        {
            current -= amt;
        }

        return (current != target);
    }

    /**
     * Instantly place the value on the specified one.
     */
    public void snapTo(float angle)
    {
        current = angle;
        target = angle;

        // Snapping reaches the target, so an active behavior is dropped from its visual at once.
        if (active && visual != null && active == true && enabled && isAtTarget())
            visual.removeBehavior(this);
    }

    /**
     * @param rate the rate to set
     */
    public void setRate(float rate)
    {
        this.rate = rate;
    }

    /**
     * @return the current
     */
    public float getCurrent()
    {
        return current;
    }

    /**
     * @return The distance from the current to the desired target
     */
    public float getDistance()
    {
        return Math.abs(current - target);
    }

    /**
     * @return the rate
     */
    public float getRate()
    {
        return rate;
    }

    /**
     * @return the target
     */
    public float getTarget()
    {
        return target;
    }

    /**
     * @return TRUE if the behavior effects have already been applied as far as
     * it wants to go
     */
    public boolean isAtTarget()
    {
        return (current == target);
    }

    /**
     * Set a target angle directly (can't assume it's the shortest path).
     *
     * @param angle
     */
    public void setTarget(float angle)
    {
        // An unchanged target does not re-register the behavior.
        if (target == angle)
            return;
        target = angle;
        registerBehavior();
    }

    /**
     * @param value
     */
    public void setEnabled(boolean value)
    {
        // Disabling does not detach an already active behavior; it keeps advancing until it
        // reaches its target.
        enabled = value;
        registerBehavior();
    }
}
