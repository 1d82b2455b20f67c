/*
 * Holds one aircraft's control values (throttle, eased heading and pitch, and the eased
 * bankSensor), its landing gear and an optional arrestor hook, and writes them into a scene node's
 * rotation. applyOrientation sets the node's x angle from heading plus bankSensor, then its y
 * angle through applyPitch, and, unless inverted, advances z by an amount scaled by pitch, frame
 * time and model scale.
 */
package nl.veltabex.pacf.entities.classes.aircraft;

import app.scene.api.Node;
import nl.veltabex.core.entity.ClampedValue;
import nl.veltabex.core.entity.EasedValue;
import nl.veltabex.core.entity.SteeredValue;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.entities.actuators.ArrestorHook;
import nl.veltabex.pacf.entities.actuators.LandingGear;
import nl.veltabex.pacf.entities.classes.aircraft.models.AircraftModel;
import nl.veltabex.types.Vector3;

public class AircraftControl
{
    protected final ClampedValue throttle;
    protected final LandingGear gear;
    protected final EasedValue heading;
    protected final EasedValue pitch;
    protected final ArrestorHook hook;
    protected final SteeredValue bankSensor;
    private final AircraftModel spec;

    public AircraftControl(EntityAircraft aircraft, ClampedValue bodyState, AircraftOverlay overlay)
    {
        this.throttle = bodyState;
        spec = aircraft.getModel();

        pitch = new EasedValue(aircraft.world, aircraft, 60);
        heading = new EasedValue(aircraft.world, aircraft, 30);
        bankSensor = new EasedValue(aircraft.world, aircraft, 3);

        // The hook is built only when the overlay definition has a gun position; otherwise it
        // stays null and the gear receives a null hook.
        if (overlay.getDefinition().gunPosition != null)
            hook = new ArrestorHook(aircraft, overlay);
        else
            hook = null;

        gear = new LandingGear(aircraft, hook, overlay, MissionScene.miscTexture);
    }

    @Override
    public String toString()
    {
        return " P:" + Integer.toString((int) heading.getCurrent()) +
                    " R:" + Integer.toString((int) pitch.getCurrent()) +
                    " F:" + Integer.toString((int) bankSensor.getCurrent());
    }

    protected void applyOrientation(Node node, boolean dcInverted, float dt, float c)
    {
        // heading is the sum of both sensors, kept positive
        float heading = this.heading.getCurrent() + bankSensor.getCurrent();
        Vector3 orientation = node.getRotation();
        // A negative sum gets 360 added once, e.g. -20 becomes 340; it is not reduced modulo 360
        // here.
        orientation.x = (heading >= 0) ? heading : heading + 360;

        applyPitch(node);

        float deltaTime = dt * c;
        if (!dcInverted)
        {
            // z advances by pitch/90 of deltaTime per call, e.g. pitch 45, dt 0.02, c 50 and scale
            // 1 give 0.5 degrees.
            orientation.z += pitch.getCurrent() / 90.0f * deltaTime * spec.modelScale;
            orientation.z %= 360;

            // keep angle within 0..360 degrees
            if (orientation.z < 0)
                orientation.z += 360;
        }
    }

    protected void applyPitch(Node node)
    {
        // Java's % keeps the sign, so -30 stays -30 and is mapped to 330 below.
        float aim = pitch.getCurrent() % 360;
        node.getRotation().y = (aim >= 0) ? aim : aim + 360;
    }
}
