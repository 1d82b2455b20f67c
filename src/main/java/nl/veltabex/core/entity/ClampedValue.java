package nl.veltabex.core.entity;

import app.base.World;

/**
 * Value that acts similar to "steered value" but has its target clamped to
 * the visual's track length.
 */
public class ClampedValue extends SteeredValue
{
    /**
     * Speed scale.
     */
    public float speedScale = 0f;

    /**
     * @param context
     * @param visual
     */
    public ClampedValue(World context, EntityVisual node, float rate)
    {
        super(context, node, rate);
    }

    @Override
    public boolean advance()
    {
        super.advance();

        if (isAtTarget())
        {
            return false;
        }
        return true;
    }

    @Override
    public void setTarget(float value)
    {
        // Targets beyond the visual's track length are cut to it, so a target of 120 on a 100-long
        // track becomes 100.
        super.setTarget(Math.min(value, visual.getTrackLength()));
    }
}
