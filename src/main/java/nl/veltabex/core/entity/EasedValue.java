package nl.veltabex.core.entity;

import app.base.World;

/**
 * Specific steered value behavior that uses a steered speed value to ease
 * towards its target.
 */
public class EasedValue extends SteeredValue
{
    /**
     * The steered speed of this behavior.
     */
    private final SteeredValue smoother;

    /**
     * TRUE if this behaviour eases towards the target
     */
    private boolean easing = true;

    /**
     * Last direction sign.
     */
    private float lastSign;

    /**
     * @param context
     * @param visual
     */
    public EasedValue(World context, EntityVisual node, float rate)
    {
        super(context, node, rate);
        // The smoother has no visual, so it never registers itself and is driven only by advance()
        // here.
        smoother = new SteeredValue(context, null, 200f);
    }

    @Override
    public boolean advance()
    {
        if (easing == false)
            return super.advance();

        float dist = (target - current);
        float sign = Math.signum(dist);

        // switch direction
        if (sign != lastSign)
        {
            smoother.snapTo(0f);
            lastSign = sign;
        }

        // The speed target is twice the remaining distance, capped at rate: at 0.5 left with rate
        // 3 it aims for 1.
        float ms = Math.abs(2f * dist);
        float smoothRate = Math.min(ms, rate);
        smoother.setTarget(smoothRate);
        smoother.advance();

        float amt = smoother.current * context.timeStep;
        float adist = Math.abs(dist);

        // Gaps under 0.05 are closed at once, since the shrinking speed would otherwise approach
        // the target only slowly.
        if (adist <= amt || adist < 0.05f)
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

        if (current == target)
        {
            smoother.snapTo(0f);
        }

        return (current != target);
    }

    /**
     * @param easing the easing to set
     */
    public void setEasing(boolean easing)
    {
        this.easing = easing;
    }
}
