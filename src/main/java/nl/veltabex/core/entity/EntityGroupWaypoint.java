package nl.veltabex.core.entity;

import app.designer.annotations.ComponentInfo;
import app.designer.annotations.Property;
import app.designer.annotations.Readable;

import nl.veltabex.designer.core.MapObject;
import nl.veltabex.designer.core.MapSignal;
import nl.veltabex.designer.core.ObjectProperty;
import nl.veltabex.types.Vector3;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A point on a group's route; its signal is armed when the group reaches it.
 */
@ComponentInfo(description = "Point on a group's route", name = "Waypoint")
@Root(name = "waypoint")
public class EntityGroupWaypoint implements MapObject
{
    /**
     * Optional; when it is absent, the route link carries no label.
     */
    @Property(description = "Waypoint name", name = "Name")
    @Attribute(name = "name", required = false)
    public String name;

    @Property(description = "Position", name = "Position")
    @Element(name = "position")
    public final Vector3 position;

    @Property(description = "Signal to set when reached", name = "Signal")
    @Readable(read = false)
    @Element(name = "signal", required = false)
    public MapSignal signal;

    public EntityGroupWaypoint()
    {
        position = new Vector3();
    }

    /**
     * The given vector is kept and not copied, so later changes to it move the waypoint.
     */
    public EntityGroupWaypoint(@Element(name = "position") Vector3 position)
    {
        this.position = position;
    }

    /**
     * A waypoint is part of its group's map entry: the map visits it, and it has nothing to start.
     */
    @Override
    public void attach(ObjectProperty prop)
    {
    }

    @Override
    public void attachAt(ObjectProperty prop, int index)
    {
    }

    @Override
    public void activate(boolean temporary)
    {
    }

    @Override
    public void deactivate(boolean temporary)
    {
    }

    /**
     * A copy moved by offset, with the same name and signal.
     */
    public EntityGroupWaypoint translated(Vector3 offset)
    {
        EntityGroupWaypoint wp = new EntityGroupWaypoint();
        wp.name = name;
        // The copy shares the same signal object, so reaching either waypoint arms it.
        wp.signal = signal;
        // The values are copied before the offset is added, so the original's position is left as
        // it was.
        wp.position.copyFrom(position);
        wp.position.add(offset);
        return wp;
    }
}
