package nl.veltabex.core.entity;

import app.base.World;

/**
 * Simple behavior that scales the node's angle vector by the time step.
 */
public class ScaleBehavior extends VisualBehavior
{
    /**
     * @param context
     * @param visual
     */
    public ScaleBehavior(World context, EntityVisual node)
    {
        super(context, node);
    }

    /**
     * Multiplies each angle by the time step every tick; returning false means pruneBehaviors
     * drops it after one advance.
     */
    @Override
    protected boolean advance()
    {
        node.getRotation().x *= context.timeStep;
        node.getRotation().y *= context.timeStep;
        node.getRotation().z *= context.timeStep;
        return false;
    }
}
