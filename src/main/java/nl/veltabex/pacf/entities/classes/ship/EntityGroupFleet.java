/*
 * Groups ships into a fleet that the map designer can edit and that travels a route of group
 * waypoints. listObjectClasses offers ship classes for the content list by the side of the first
 * ship. onActivate classifies the fleet and calls formUp to place every ship around the leader.
 * getTargetPosition prefers the pursuit point of the shared FleetFollower over the inherited
 * target. placeAt builds a random route from a start point, and placeNear copies another fleet's
 * position and route shifted by an offset; getMembers and getShips both return the same content
 * list.
 */
package nl.veltabex.pacf.entities.classes.ship;

import java.util.ArrayList;

import app.designer.annotations.ComponentInfo;
import app.designer.annotations.ItemField;
import app.designer.annotations.Property;
import app.designer.traversal.MapVisitor;
import nl.veltabex.core.entity.EntityGroup;
import nl.veltabex.core.entity.EntityGroupWaypoint;
import nl.veltabex.designer.core.MapModel;
import nl.veltabex.designer.core.MapObject;
import nl.veltabex.designer.core.MapObjectClassList;
import nl.veltabex.designer.core.ObjectClassProvider;
import nl.veltabex.designer.core.ObjectProperty;
import nl.veltabex.pacf.entities.EntityFreighterIJN;
import nl.veltabex.pacf.entities.EntityFreighterUS;
import nl.veltabex.pacf.entities.EntityGridley;
import nl.veltabex.pacf.entities.EntityMutsuki;
import nl.veltabex.pacf.entities.EntityNorthCarolina;
import nl.veltabex.pacf.entities.EntityOilTankerIJN;
import nl.veltabex.pacf.entities.EntityOilTankerUS;
import nl.veltabex.pacf.entities.EntitySaratoga;
import nl.veltabex.pacf.entities.EntityShokaku;
import nl.veltabex.pacf.entities.EntityYamato;
import nl.veltabex.types.Vector3;

import org.simpleframework.xml.ElementList;

@ComponentInfo(name = "Fleet", description = "Coherent group of ships")
public class EntityGroupFleet extends EntityGroup<EntityShip> implements MapObject, ObjectClassProvider
{
    /**
     * One follower per fleet, built with this fleet; appendToMap hands it the map and visitor
     * after the inherited append.
     */
    private final FleetFollower follower = new FleetFollower(this);

    @Override
    public void appendToMap(MapModel m, MapVisitor visitor)
    {
        super.appendToMap(m, visitor);
        follower.accept(m, visitor);
    }

    @Override
    public void applyLayer(ObjectProperty objectProperty, int layer)
    {

    }

    @Override
    public MapObjectClassList listObjectClasses(ObjectProperty objectProperty)
    {
        MapObjectClassList list = new MapObjectClassList();
        if (objectProperty.isNamed("content"))
        {
            // The first ship's side decides the choice; an empty fleet gives -1 so both sides are
            // offered. Example: a first ship on side 1 offers only the five IJN classes.
            int country = content.size() == 0 ? -1 : content.get(0).getSide();
            if (country == -1 || country == 0)
            {
                list.add(EntityGridley.class);
                list.add(EntitySaratoga.class);
                list.add(EntityNorthCarolina.class);

                list.add(EntityOilTankerUS.class);
                list.add(EntityFreighterUS.class);
            }

            if (country == -1 || country == 1)
            {
                list.add(EntityMutsuki.class);
                list.add(EntityShokaku.class);
                list.add(EntityYamato.class);

                list.add(EntityOilTankerIJN.class);
                list.add(EntityFreighterIJN.class);
            }
        }

        return list;
    }

    @Override
    public float getMinDistance()
    {
        return 40;
    }

    @Override
    public Vector3 getTargetPosition()
    {
        // A null pursuit point falls back to the inherited target position.
        Vector3 fp = follower.getPursuitPoint();
        return fp == null ? super.getTargetPosition() : fp;
    }

    @Override
    public int getTimeout()
    {
        return 3000;
    }

    @Override
    public ArrayList<EntityShip> getMembers()
    {
        return content;
    }

    public ArrayList<EntityShip> getShips()
    {
        return content;
    }

    @Override
    public void onActivate()
    {
        // With no ships there is nothing to classify or arrange, so the leader is cleared and
        // formUp is skipped.
        if (getShips().isEmpty())
        {
            leader = null;
            return;
        }

        // Replaces the MERCHANT default on each activation with a type derived from the current
        // ships.
        shipType = ShipType.classifyFleet(getShips());

        // arrange formation
        formUp();
    }

    /**
     * Arranges the screen formation and puts the leader at the fleet position and every other
     * ship at its offset from the leader, all heading for the first waypoint.
     */
    @Override
    public void formUp()
    {
        // Arranging runs first so the leader and each ship's offset are set before positions are
        // computed from them.
        new ScreenFormation(this).arrange();
        float heading = position.headingTo(getTargetPosition());
        for (EntityShip s : getShips())
        {
            Vector3 p = s.getNodePosition();
            // The leader gets a zero offset and so sits on the fleet position; every other ship's
            // offset is rotated about z by the heading to the target, then moved to the fleet
            // position.
            p.copyFrom(s == leader ? Vector3.ORIGIN : s.getOffset());
            p.rotate(0, 0, heading);
            p.add(position);
            s.getNodeAngles().z = heading;
            // The speed actuator is optional; when present it is snapped to the same heading.
            if (s.speedActuator != null)
                s.speedActuator.snapTo(heading);
        }
    }

    @Override
    public void onReset()
    {
        super.onReset();

        // After the inherited reset every ship is put back at height z = 0.
        for (EntityShip s : getShips())
            s.getNodePosition().z = 0;
    }

    public void placeAt(Vector3 start, int legLength, int pathLen, int maxAngle, int maxTurn, boolean reverse)
    {
        ArrayList<Vector3> waypoints = new ArrayList<>();
        // The starting heading is random in [0, 359).
        float heading = (float) (Math.random() * 359);

        Vector3 position = new Vector3(start);
        waypoints.add(new Vector3(position));

        for (int i = 0; i < pathLen; i++)
        {
            Vector3 offset = new Vector3();
            offset.y = legLength;

            // The turn is random in [-180, 179). Values closer to zero than maxAngle are pushed
            // out to ±maxAngle, then values past maxTurn are clamped. Example with maxAngle 20,
            // maxTurn 60: a draw of 5 becomes 20, and -90 becomes -60.
            float turn = (float) (Math.random() * 359.0) - 180;
            if (turn >= 0 && turn < maxAngle)
                turn = maxAngle;

            if (turn < 0 && turn > -maxAngle)
                turn = -maxAngle;

            if (turn >= 0 && turn > maxTurn)
                turn = maxTurn;

            if (turn < 0 && turn < -maxTurn)
                turn = -maxTurn;

            heading += turn;
            // Each leg is legLength along y, turned to the running heading and added to the
            // position, giving pathLen + 1 points counting the start.
            offset.rotate(0, 0, heading);
            position.add(offset);

            waypoints.add(new Vector3(position));
        }

        for (int i = 0; i < waypoints.size(); i++)
        {
            // With reverse the points are read from last to first, so the route ends at start;
            // names number the points in the order they are appended.
            Vector3 wp = waypoints.get(reverse ? waypoints.size() - i - 1 : i);
            EntityGroupWaypoint gwp = new EntityGroupWaypoint();
            gwp.name = Integer.toString(i) + "-planRoute";
            gwp.position.copyFrom(wp);
            this.waypoints.add(gwp);
        }

        // The first appended point becomes the fleet position and is dropped from the list,
        // leaving pathLen waypoints to sail when the list started empty.
        this.position.copyFrom(this.waypoints.get(0).position);
        this.waypoints.remove(0);
    }

    @ItemField(types = {}, itemdescription = "Ship")
    @Property(name = "Ships", description = "Ships in this fleet")
    @ElementList(name = "ships", empty = false, required = false)
    public ArrayList<EntityShip> content = new ArrayList<>();

    private ShipType shipType = ShipType.MERCHANT;

    /**
     * Takes g's position plus offset and appends each of g's waypoints shifted by offset, so this
     * fleet follows a parallel route.
     */
    public void placeNear(EntityGroupFleet g, Vector3 offset)
    {
        this.position = g.position.clone();
        this.position.add(offset);

        for (EntityGroupWaypoint lwp : g.waypoints)
            this.waypoints.add(lwp.translated(offset));
    }
}
