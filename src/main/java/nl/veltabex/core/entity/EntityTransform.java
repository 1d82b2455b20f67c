package nl.veltabex.core.entity;

/**
 * Turns one entity into another; the result may differ from the source.
 */
public abstract class EntityTransform
{
    /**
     * Transform an entity.
     *
     * @param src The source entity
     * @return The transformed entity.
     */
    public abstract Entity transform(Entity src);
}
