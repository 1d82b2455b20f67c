package nl.veltabex.core.entity;

/**
 * Action bound to a visual entity.
 */
public class EntityVisualAction extends EntityAction
{
    /**
     * The visual this action acts on.
     */
    protected final EntityVisual visual;

    /**
     * @param visual
     */
    public EntityVisualAction(EntityVisual visual)
    {
        super(visual);
        this.visual = visual;
    }
}
