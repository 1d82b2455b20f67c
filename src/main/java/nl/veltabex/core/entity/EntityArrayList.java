package nl.veltabex.core.entity;

import java.util.ArrayList;

/**
 * A plain list of entities.
 */
public class EntityArrayList extends ArrayList<Entity>
{
    /**
     * ArrayList is Serializable, so a fixed id keeps stored forms readable.
     */
    private static final long serialVersionUID = 1L;
}
