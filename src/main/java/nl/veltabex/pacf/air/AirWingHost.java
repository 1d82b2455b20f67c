/*
 * Geometry, WireIndicator array, range, bounds and AirWingController that a host of an air wing
 * exposes; AirWingController's constructor casts its host to this type.
 */
package nl.veltabex.pacf.air;

import nl.veltabex.pacf.entities.classes.aircraft.EntityAircraft;
import nl.veltabex.types.CornerBoundingBox;
import nl.veltabex.types.Vector3;

public interface AirWingHost {
    Vector3 pointAt(float v);

    void addAircraft(EntityAircraft aircraft);

    boolean containsPoint(Vector3 vector3);

    boolean isNear(Vector3 vector3);

    WireIndicator[] getWires();

    float getRange();

    AirWingController getController();

    CornerBoundingBox getBounds();
}
