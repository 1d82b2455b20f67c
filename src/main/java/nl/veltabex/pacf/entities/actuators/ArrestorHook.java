/*
 * Drives a carrier arresting hook. An eased angle swings a hook model between a retracted and an
 * extended angle, and per-deck checks catch a wire and bring the aircraft to a stop. advance
 * applies the current angle to the model. It then keeps calling extend or retract with false until
 * the eased value arrives, which completes the EXTENDING or RETRACTING transition. catchWire only
 * acts while EXTENDED: it tracks the hook tip across calls, keeps the tip above the deck, tests
 * the tip's travel against the deck's wires, and once a wire is caught zeroes the aircraft's
 * motion until it counts as landed. trigger releases the wire and is the release path both for
 * retracting and for leaving the deck.
 */
package nl.veltabex.pacf.entities.actuators;

import app.base.AppState;
import app.scene.api.Node;
import nl.veltabex.core.entity.EasedValue;
import nl.veltabex.pacf.air.AirWingHost;
import nl.veltabex.pacf.air.WireIndicator;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.entities.classes.aircraft.AircraftOverlay;
import nl.veltabex.pacf.entities.classes.aircraft.EntityAircraft;
import nl.veltabex.types.Vector3;

/** Arresting hook with behaviors to slow/stop aircraft on carriers */
public class ArrestorHook extends EasedValue
{
    private static final boolean VERBOSE = false;

    /**
     * Hook tip point in the hook model's local space. Each caught frame it is converted to world
     * space as the point the wire is pulled to.
     */
    private final static Vector3 hookOffset = new Vector3(0, -0.42687f, -0.09054f);

    private LandingGear.GearState state = LandingGear.GearState.RETRACTED;
    private final Node arrestorObj;
    private final float extendedAngle;
    private final float retractedAngle;
    /**
     * Tip position from the previous catchWire call. Together with trailPos it forms the segment
     * tested against the wires.
     */
    private final Vector3 hookPos = new Vector3();
    /**
     * Tip position for the current call, in world space, taken from the max corner of the model's
     * bounds.
     */
    private final Vector3 trailPos = new Vector3();
    private final Vector3 forceVec = new Vector3();
    private final EntityAircraft aircraft;

    /**
     * The cable we got caught in
     */
    protected WireIndicator caughtTarget;

    /**
     * True when, in the last catchWire call, the hook held a wire or its tip had to be lifted off
     * the deck. A catch needs this on two calls in a row.
     */
    private boolean wasCaught;

    public ArrestorHook(EntityAircraft entity, AircraftOverlay overlay)
    {
        // Eases at rate 20. The extended and retracted angles are read from the definition's gun
        // angle limits.
        super(entity.world, entity, 20.0f);

        this.aircraft = entity;

        node = entity.getNode();

        this.extendedAngle = overlay.getDefinition().gunMaxAngle;
        this.retractedAngle = overlay.getDefinition().gunMinAngle;

        arrestorObj = AppState.currentScene.loadModel("raw/arrestor_obj", null, null, MissionScene.miscTexture, null, null, false);
        arrestorObj.setLighting(false);
        arrestorObj.setViewDistance(100.0f);

        arrestorObj.position().copyFrom(overlay.getDefinition().gunPosition);
        // Ends RETRACTED with the model detached, so the first extend call attaches the model at
        // the retracted angle.
        state = LandingGear.GearState.EXTENDED;
        retract(true);
    }

    @Override
    public boolean advance()
    {
        // Written before the base step, so the model shows the angle from the previous step.
        arrestorObj.getRotation().x = current;

        boolean result = super.advance();
        // Re-entering retract or extend on each step is how the moving states notice arrival and
        // settle.
        if (state == LandingGear.GearState.RETRACTING)
            retract(false);
        else if (state == LandingGear.GearState.EXTENDING)
            extend(false);

        return result;
    }

    /* ----------------------------------------------------------
     *
     * Extend the hook
     * ---------------------------------------------------------- */
    public void extend(boolean immediately)
    {
        // Repeated extends are ignored, but an immediate extend always snaps, even when the hook
        // is already extended.
        if (state == LandingGear.GearState.EXTENDED && !immediately)
            return;

        if (immediately) {
            snapTo(extendedAngle);
            node.addChild(arrestorObj);
            arrestorObj.getRotation().set(extendedAngle, 0, 0);
            state = LandingGear.GearState.EXTENDED;
        }
        else if (state == LandingGear.GearState.EXTENDING) {
            if (isAtTarget())
                state = LandingGear.GearState.EXTENDED;
        }
        else // not extended yet
        {
            // From RETRACTING the model is still attached, so it keeps its pose and just turns
            // back. Only from RETRACTED is it attached and posed at the retracted angle.
            if (state == LandingGear.GearState.RETRACTED) {
                node.addChild(arrestorObj);
                arrestorObj.getRotation().set(retractedAngle, 0.0f, 0.0f);
            }
            setTarget(extendedAngle);
            state = LandingGear.GearState.EXTENDING;
        }
    }

    /* ----------------------------------------------------------
     *
     * Retract the hook, releasing any caught wire
     * ---------------------------------------------------------- */
    public void retract(boolean immediately)
    {
        if (state == LandingGear.GearState.RETRACTED && !immediately)
            return;
        // Any caught wire is released first, which also sets the aircraft to RETURNING.
        if (isCaught()) {
            trigger("rtrctng", true);
        }
        if (immediately) {
            node.detach(arrestorObj);
            state = LandingGear.GearState.RETRACTED;
        }
        else if (state == LandingGear.GearState.RETRACTING) {
            if (isAtTarget()) {
                node.detach(arrestorObj);
                state = LandingGear.GearState.RETRACTED;
            }
        }
        else // not retracted yet
        {
            setTarget(retractedAngle);
            state = LandingGear.GearState.RETRACTING;
        }
    }

    public void setVisible(boolean visible)
    {
        arrestorObj.setVisible(visible);
    }

    public LandingGear.GearState getState()
    {
        return state;
    }

    /* ----------------------------------------------------------
     *
     * Return whether the hook holds a wire
     * ---------------------------------------------------------- */
    public boolean isCaught()
    {
        return caughtTarget != null;
    }

    // catch wire
    public void catchWire(AirWingHost object)
    {
        // Only an extended hook can touch the deck or catch a wire.
        if (state != LandingGear.GearState.EXTENDED)
            return;

        // Pins the hook fully extended before measuring. Last call's tip then moves into hookPos,
        // and the new tip is computed into trailPos.
        snapTo(arrestorObj.getRotation().x = extendedAngle);
        hookPos.copyFrom(trailPos);
        arrestorObj.localToWorld(arrestorObj.getBounds().getMax(), trailPos);

        // hook outside of the deck area: release the catch
        if (!object.containsPoint(trailPos)) {
            // Leaving the deck area while holding a wire releases the wire and detaches the
            // aircraft from its group.
            if (isCaught()) {
                trigger("xtstrp", true);
                aircraft.detachFromGroup();
            }
            return;
        }

        boolean previousContact = wasCaught;
        wasCaught = isCaught();

        // lift the hook while its tip is below the deck
        while (trailPos.z < object.getRange() && current > retractedAngle) {
            current -= 1.5;
            if (current < retractedAngle)
                current = retractedAngle;

            arrestorObj.getRotation().set(current, 0, 0);
            arrestorObj.localToWorld(arrestorObj.getBounds().getMax(), trailPos);
            wasCaught = true;
        }

        // check if the hook crosses one of the wires on the deck
        if (!isCaught()) {
            // A wire is searched for only when the tip touched the deck in this call and the
            // previous one. The first wire that the hook's travel segment crosses is kept.
            if (wasCaught && previousContact) {
                if (caughtTarget == null) {
                    // checking all wires
                    for (WireIndicator wire : object.getWires()) {
                        if (wire.intersects(hookPos, trailPos)) {
                            caughtTarget = wire;
                            break;
                        }
                    }
                }
            }
        }

        if (isCaught()) {
            // On each caught call the wire is pulled to the hook tip, and the aircraft's motion is
            // steered toward zero at rate 18 with throttle cut.
            aircraft.flightState = EntityAircraft.AircraftState.ARRESTED;

            arrestorObj.localToWorld(hookOffset, forceVec);

            caughtTarget.extendTo(forceVec);

            aircraft.motion.setRate(18.0f);
            aircraft.motion.setTarget(0.0f);

            aircraft.setThrottle(0.0f);

            // Once motion reaches zero, the aircraft joins the deck's controller. Non-player
            // aircraft are also attached to it.
            if (aircraft.motion.getCurrent() <= 0.0f) {
                aircraft.setAirWing(object.getController());

                aircraft.motion.snapTo(0.0f);
                aircraft.setThrottle(0.0f);

                if (!aircraft.isPlayer()) {
                    aircraft.attachTo(object.getController());
                }
                // Stopped by the wire: landed (the gear alone never lands on a ship).
                aircraft.flightState = EntityAircraft.AircraftState.LANDED;
            }
        }
    }

    public void trigger(String reason, boolean setBehavior)
    {
        // No-op when nothing is caught.
        if (caughtTarget == null)
            return;

        caughtTarget.resetLine();
        caughtTarget = null;
        wasCaught = false;
        if (setBehavior) {
            aircraft.flightState = EntityAircraft.AircraftState.RETURNING;
        }
    }
}
