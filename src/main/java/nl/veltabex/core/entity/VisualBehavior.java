package nl.veltabex.core.entity;

import app.base.World;
import app.scene.api.Node;

/**
 * Base Steering behavior. Should execute only one action on any set visual.
 */
public abstract class VisualBehavior
{
    /**
     * The host visual
     */
    protected final EntityVisual visual;

    /**
     * The host visual's node.
     */
    protected Node node = null;

    /**
     * Shared world context.
     */
    protected final World context;

    /**
     * Should be TRUE if this behavior is currently applying any action to the
     * visual.
     */
    protected boolean active = false;

    /**
     * @param context
     * @param visual
     */
    public VisualBehavior(World context, EntityVisual visual)
    {
        // The node is read once here, so a node the visual sets later is not seen; a null visual
        // gives a null node.
        this.visual = visual;
        this.node = (visual != null ? visual.getNode() : null);
        this.context = context;
    }
    
    /**
     * Redirected to return the associated visual's node (use with care).
     */
    public Node getNode()
    {
    	return node;
    }

    /**
     * @return TRUE if this behavior effected the visual, or FALSE if it has
     * nothing left to do.
     */
    abstract protected boolean advance();

    /**
     * Allows a behavior to perform tear-down tasks if the visual was shut down
     * before it's advancement was complete.
     */
    protected void onDetach()
    {
    }
}
