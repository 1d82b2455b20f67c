package nl.veltabex.core.entity;

import java.util.ArrayList;

import app.base.AppState;
import app.base.World;
import app.designer.annotations.ComponentInfo;
import app.designer.annotations.ItemField;
import app.designer.annotations.Property;
import app.designer.traversal.MapVisitor;

import nl.veltabex.designer.core.MapModel;
import nl.veltabex.designer.core.MapObject;
import nl.veltabex.designer.core.ObjectProperty;
import nl.veltabex.types.Vector3;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * A formation of visuals: the leader steers along the waypoints, the others follow it at their
 * offsets. Reaching a waypoint arms its signal.
 */
public abstract class EntityGroup<T extends EntityVisual> implements MapObject
{
    /**
     * This counter is shared by all group types and only ever grows.
     */
    private static int groupCount;

    @Property(description = "Group name", name = "Name")
    @Attribute(name = "name", required = false)
    public String name;

    @Property(description = "Start position", name = "Position")
    @Element(name = "position", required = false)
    public Vector3 position = new Vector3();

    @ItemField(itemdescription = "Waypoint", types = {})
    @Property(description = "Route of the group", name = "Waypoints")
    @ElementList(name = "waypoints", required = false)
    public ArrayList<EntityGroupWaypoint> waypoints = new ArrayList<EntityGroupWaypoint>();

    /**
     * The member that steers for the group, or null.
     */
    public T leader;

    /**
     * The first group created gets 1. This number only feeds the default name.
     */
    private final int index = ++groupCount;

    /**
     * The members of the group.
     */
    public abstract ArrayList<T> getMembers();

    public T getLeader()
    {
        return leader;
    }

    public void setLeader(T leader)
    {
        this.leader = leader;
    }

    /**
     * Picks the first live, steerable member as leader, else the first live one.
     */
    public void updateLeader()
    {
        // Dead members are skipped. A non-steerable live member is kept only until a steerable one
        // turns up. With none alive, the leader becomes null.
        T pick = null;
        for (T m : getMembers())
        {
            if (!m.isAlive())
                continue;
            if (m.isSteerable())
            {
                pick = m;
                break;
            }
            if (pick == null)
                pick = m;
        }
        leader = pick;
    }

    /**
     * Takes a member out; a new leader is picked when it led.
     */
    public boolean remove(EntityVisual member)
    {
        // The removal happens before updateLeader, so the removed member cannot be picked again.
        boolean removed = getMembers().remove(member);
        if (member == leader)
            updateLeader();
        return removed;
    }

    /**
     * Where the leader steers to: the next waypoint, or the start position when none is left.
     */
    public Vector3 getTargetPosition()
    {
        // After a waypoint is reached, position holds that waypoint. An empty route therefore
        // holds the group at the last point reached.
        return waypoints.isEmpty() ? position : waypoints.get(0).position;
    }

    /**
     * The current waypoint is reached: its signal is armed and the next one becomes the target.
     */
    public void nextDestination()
    {
        if (waypoints.isEmpty())
            return;
        // The waypoint leaves the route before its signal is armed and before position takes its
        // place.
        EntityGroupWaypoint reached = waypoints.remove(0);
        if (reached.signal != null)
            reached.signal.arm();
        position.copyFrom(reached.position);
    }

    public void clearWaypoints()
    {
        waypoints.clear();
    }

    /**
     * Distance within which followers count as in place.
     */
    public float getMinDistance()
    {
        return 20;
    }

    /**
     * Period, in milliseconds, of the followers' steering.
     */
    public int getTimeout()
    {
        return 500;
    }

    public int getRadius()
    {
        return 100;
    }

    /**
     * Speed of the slowest member.
     */
    public float getSpeed()
    {
        // The MAX_VALUE start means an empty group reports a speed of 0 instead of MAX_VALUE.
        float speed = Float.MAX_VALUE;
        for (T m : getMembers())
            speed = Math.min(speed, m.getMaxSpeed());
        return speed == Float.MAX_VALUE ? 0 : speed;
    }

    public int getSide()
    {
        // An empty group reports side 0, the same as the first side.
        return getMembers().isEmpty() ? 0 : getMembers().get(0).getSide();
    }

    public World getWorld()
    {
        // An empty group falls back to the current screen.
        return getMembers().isEmpty() ? AppState.currentScreen : getMembers().get(0).world;
    }

    public String getDefaultName()
    {
        ComponentInfo info = getClass().getAnnotation(ComponentInfo.class);
        // This gives the component's name, or the class name, followed by the index, for example
        // "Waypoint 3".
        return (info != null ? info.name() : getClass().getSimpleName()) + " " + index;
    }

    /**
     * Places the members in formation.
     */
    public void formUp()
    {
    }

    /**
     * Called once the members are in the world.
     */
    public void onActivate()
    {
    }

    /**
     * Called when the designer resets the group.
     */
    public void onReset()
    {
        leader = null;
    }

    public void onPropertyChanged(ObjectProperty property)
    {
    }

    public void applyLayer(ObjectProperty property, int layer)
    {
    }

    /**
     * Draws the route on the map.
     */
    public void appendToMap(MapModel model, MapVisitor visitor)
    {
        // The line starts at position, which moves as waypoints are reached, so only the legs
        // still to go are drawn.
        Vector3 from = position;
        for (EntityGroupWaypoint wp : waypoints)
        {
            visitor.link(from, wp.position, 0xFF00FF00, wp.name);
            from = wp.position;
        }
    }

    @Override
    public void attach(ObjectProperty prop)
    {
    }

    @Override
    public void attachAt(ObjectProperty prop, int index)
    {
        attach(prop);
    }

    /**
     * Brings the members into the world and lets the group steer them.
     */
    @Override
    public void activate(boolean temporary)
    {
        for (T m : getMembers())
        {
            // Each member learns its group before it is activated.
            m.setGroup(this);
            m.activate(temporary);
        }
        // The leader is picked only after every member is active.
        updateLeader();
        World world = getWorld();
        // Activating twice registers the group only once.
        if (world != null && !world.groups.contains(this))
            world.groups.add(this);
        onActivate();
    }

    @Override
    public void deactivate(boolean temporary)
    {
        // The world comes from the first member, so it is read before the members are deactivated.
        World world = getWorld();
        for (T m : getMembers())
            m.deactivate(temporary);
        if (world != null)
            world.groups.remove(this);
        // Only a temporary deactivation clears the leader.
        if (temporary)
            onReset();
    }

    @Override
    public String toString()
    {
        // An empty name counts as no name.
        return name != null && name.length() > 0 ? name : getDefaultName();
    }
}
