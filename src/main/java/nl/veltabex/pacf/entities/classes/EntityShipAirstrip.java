/*
 * Warship with a flight deck that is located from the mesh part "box_hull". The hull box gives the
 * deck offset for deck points, the bounds, the near and contains tests, and collision filtering.
 * Collisions between the hull box and aircraft whose controller's host is this ship are ignored,
 * so that those aircraft can touch down.
 */
package nl.veltabex.pacf.entities.classes;

import app.designer.annotations.Property;
import nl.veltabex.core.entity.Entity;
import nl.veltabex.gfx.android.core.HitPair;
import nl.veltabex.pacf.air.AirWingHost;
import nl.veltabex.pacf.entities.classes.aircraft.EntityAircraft;
import nl.veltabex.pacf.resources.ResourceAvailability;
import nl.veltabex.types.CornerBoundingBox;
import nl.veltabex.types.Vector3;

import org.simpleframework.xml.Element;

public abstract class EntityShipAirstrip extends EntityWarShip implements AirWingHost {
    /**
     * Static scratch shared by every airstrip ship. pointAt returns it, so its value is
     * overwritten by the next pointAt call on any of them.
     */
    private final static Vector3 scratchPosition = new Vector3();

    @Property(name = "Resources", description = "Resources for airfield")
    @Element(name = "resources", required = false)
    public ResourceAvailability resources;

    /**
     * Used by EntityCarrier as the local y at which aircraft are placed for launch.
     */
    public float landingHeight = 5f;

    protected final Vector3 deckOffset = new Vector3();
    private final Vector3 tmpHullPoint = new Vector3();
    private final CornerBoundingBox hullBox;

    public EntityShipAirstrip(Entity owner, String mesh, float hullTranslucency, float frameRate) {
        super(owner, mesh, hullTranslucency, frameRate);
        rollScale = 0;
        trailPointCount = 100;

        // Construction fails for a mesh without a hull box part.
        hullBox = node.findPart("box_hull");
        if (hullBox == null)
            throw new RuntimeException("esa:nodeck");

        // Deck reference point: x 0, y taken from the cornerMinMaxMin y plus 7, and z at the box's
        // cornerMinMinMin z.
        deckOffset.set(0, hullBox.cornerMinMaxMin.y + 7, hullBox.cornerMinMinMin.z);
    }

    @Override
    public Vector3 pointAt(float height) {
        scratchPosition.copyFrom(deckOffset);
        scratchPosition.z += height;
        node.localToWorld(scratchPosition, scratchPosition);
        return scratchPosition;
    }


    @Override
    public boolean isNear(Vector3 p) {
        // A full 3D test in hull space, so points above or below the box count as not near.
        getNode().worldToLocal(p, tmpHullPoint);
        return hullBox.contains(tmpHullPoint);
    }

    @Override
    public CornerBoundingBox getBounds() {
        return this.hullBox;
    }

    @Override
    public void onCollision(Entity entity, HitPair pair) {
        if (entity instanceof EntityAircraft) {
            EntityAircraft aircraft = (EntityAircraft) entity;
            if (aircraft.getController() != null && aircraft.getController().getHost() == this) {
                // Own aircraft touching the hull box return without calling super, so no collision
                // is handled. Other contacts go through to the base class.
                if (pair != null && (pair.firstNormal == hullBox || pair.secondNormal == hullBox))
                    return;
            }
        }
        super.onCollision(entity, pair);
    }

    @Override
    public boolean containsPoint(Vector3 p) {
        // z is replaced with the box centre's z, so only the point's x and y decide whether it is
        // inside the deck footprint.
        this.getNode().worldToLocal(p, tmpHullPoint);
        tmpHullPoint.z = hullBox.getCenterAtMinY().z;
        return hullBox.contains(tmpHullPoint);
    }


}
