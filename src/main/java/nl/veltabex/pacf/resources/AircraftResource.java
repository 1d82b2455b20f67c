/*
 * Stock entry for one aircraft model; its matches method decides which entry an aircraft, model or
 * entry is counted against. Besides plain equality, it pairs Corsair with Judy, Hellcat with Zero
 * and Avenger with Kate in both directions. This lets either side's model find the counterpart
 * entry in the other side's list.
 */
package nl.veltabex.pacf.resources;

import nl.veltabex.pacf.entities.classes.aircraft.models.AircraftModel;
import nl.veltabex.pacf.entities.classes.aircraft.models.AvengerModel;
import nl.veltabex.pacf.entities.classes.aircraft.models.CorsairModel;
import nl.veltabex.pacf.entities.classes.aircraft.models.HellcatModel;
import nl.veltabex.pacf.entities.classes.aircraft.models.JudyModel;
import nl.veltabex.pacf.entities.classes.aircraft.models.KateType;
import nl.veltabex.pacf.entities.classes.aircraft.models.ZeroType;

public class AircraftResource extends ResourceEntry {

    private final AircraftModel aircraftType;

    public AircraftResource(AircraftModel model) {
        this.aircraftType = model;
    }

    @Override
    public boolean matches(Object otherType) {
        // This is checked before any unwrapping; a null argument fails here with a
        // NullPointerException.
        if (otherType.equals(aircraftType)) {
            return true;
        }
        // An AircraftResource argument is reduced to its model, so the pair checks below compare
        // models by identity.
        if (otherType instanceof AircraftResource) {
            otherType = ((AircraftResource) otherType).aircraftType;
        }
        // counterpart aircraft of the two sides share the same resource slot
        if (otherType == CorsairModel.instance && aircraftType == JudyModel.instance) {
            return true;
        }
        if (otherType == HellcatModel.instance && aircraftType == ZeroType.instance) {
            return true;
        }
        if (otherType == AvengerModel.instance && aircraftType == KateType.instance) {
            return true;
        }

        // These mirror the three checks above, so the result is the same whichever model of a pair
        // this entry holds. K61Model has no counterpart and matches only through the equality
        // check.
        if (aircraftType == CorsairModel.instance && otherType == JudyModel.instance) {
            return true;
        }
        if (aircraftType == HellcatModel.instance && otherType == ZeroType.instance) {
            return true;
        }
        if (aircraftType == AvengerModel.instance && otherType == KateType.instance) {
            return true;
        }
        return false;
    }

    public AircraftModel getAircraftModel() {
        return aircraftType;
    }

    @Override
    public String getTypeName() {
        return aircraftType.name;
    }
}
