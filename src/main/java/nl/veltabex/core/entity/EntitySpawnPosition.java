package nl.veltabex.core.entity;

import app.designer.annotations.Property;

import nl.veltabex.types.Vector3;

import org.simpleframework.xml.Element;

/**
 * A place in the mission where units of one side may spawn.
 */
public class EntitySpawnPosition extends Entity
{
    @Property(description = "Spawn position", name = "Position")
    @Element(name = "position", required = false)
    public Vector3 position = new Vector3();

    public EntitySpawnPosition(EntitySide side)
    {
        // The spawn belongs to the side given.
        super(side);
    }

    @Override
    public Vector3 getPositionPointer()
    {
        // The position field stands in for the entity's own position, so moving the spawn edits
        // this field.
        return position;
    }
}
