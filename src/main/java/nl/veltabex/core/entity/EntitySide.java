package nl.veltabex.core.entity;

/**
 * One of the two sides of a battle (U.S. = 0, I.J.N. = 1): the root owner of that side's units.
 */
public class EntitySide extends Entity
{
    /**
     * Side index.
     */
    public final int id;

    /**
     * Name of the side's missions in analytics.
     */
    public final String missionId;

    public EntitySide(String name, int id)
    {
        // A null owner makes the side a root entity.
        super(null);
        this.name = name;
        this.id = id;
        // The mission id is the name given.
        missionId = name;
    }

    @Override
    public int getSide()
    {
        // This id is the index used for EntityList side lists, so it must lie within that array.
        return id;
    }
}
