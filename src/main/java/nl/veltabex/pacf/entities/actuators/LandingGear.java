/*
 * Animates two landing-gear models with an eased angle and keeps the arresting hook and the
 * aircraft's flight state in step with them. extend and retract set a target and a moving state.
 * advance applies the angle to the y rotation of both gears and calls them again with false on
 * each step until the eased value arrives, which attaches or detaches the models. While the gear
 * moves, advance also marks the aircraft APPROACH when extending and COMBAT when retracting. Both
 * operations forward to the hook first; extend skips the hook while the aircraft is on the
 * elevator, holding or launching.
 */
package nl.veltabex.pacf.entities.actuators;

import app.base.AppState;
import app.base.ScalingFrameSequencer;
import app.effects.ParticleEffects;
import app.scene.api.Node;
import app.scene.api.Particle;
import nl.veltabex.core.entity.EasedValue;
import nl.veltabex.gfx.android.core.TextureHolder;
import nl.veltabex.pacf.entities.classes.aircraft.AircraftOverlay;
import nl.veltabex.pacf.entities.classes.aircraft.EntityAircraft;

public class LandingGear extends EasedValue
{
    /**
     * Also used by ArrestorHook for its identical four-state cycle.
     */
    public enum GearState
    {
        EXTENDING,
        EXTENDED,
        RETRACTING,
        RETRACTED
    }

    public final Node leftGear, rightGear;
    private GearState state = GearState.RETRACTED;
    /**
     * Default angle, replaced by the definition's value in the constructor. An angle of 0 is the
     * extended pose.
     */
    private float retractedAngle = 90.0f;

    private final ArrestorHook arrestor;
    private final EntityAircraft aircraft;

    public LandingGear(EntityAircraft aircraft, ArrestorHook arrestor, AircraftOverlay overlay, TextureHolder gearTexture)
    {
        super(aircraft.world, aircraft, 15.0f);

        this.aircraft = aircraft;
        this.arrestor = arrestor;

        leftGear = AppState.currentScene.loadModel("raw/corsair_gear_right_obj", null, null, gearTexture, null, null, false);

        rightGear = AppState.currentScene.loadModel("raw/corsair_gear_right_obj", null, null, gearTexture, null, null, false);

        leftGear.setViewDistance(140.0f);
        rightGear.setViewDistance(140.0f);

        leftGear.setLighting(false);
        rightGear.setLighting(false);

        leftGear.position().copyFrom(overlay.getDefinition().leftGear);
        rightGear.position().copyFrom(overlay.getDefinition().rightGear);
        retractedAngle = overlay.getDefinition().gearRetractedAngle;
        // Starts at the retracted angle, matching the RETRACTED state.
        current = retractedAngle;
    }

    /* ----------------------------------------------------------
     *		 get new animation control value
     * ---------------------------------------------------------- */
    @Override
    public boolean advance()
    {
        // Applied before the base step, so the models lag the eased value by one step.
        leftGear.getRotation().y = current;
        rightGear.getRotation().y = current;

        boolean result = super.advance();

        if (state == LandingGear.GearState.RETRACTING) {
            retract(false);
            // Set on every step while retracting, including the step that completes the
            // retraction.
            aircraft.flightState = EntityAircraft.AircraftState.COMBAT;

        }
        else if (state == LandingGear.GearState.EXTENDING) {
            extend(false);
            aircraft.flightState = EntityAircraft.AircraftState.APPROACH;
        }

        return result;
    }

    /* ----------------------------------------------------------
      *
      * Extend the landing gear and hook
      * ---------------------------------------------------------- */
    public void extend(boolean immediately)
    {
        // the hook stays as it is on the elevator, while holding or launching
        if (arrestor != null && !(aircraft.flightState == EntityAircraft.AircraftState.ELEVATOR || aircraft.flightState == EntityAircraft.AircraftState.HOLDING || aircraft.flightState == EntityAircraft.AircraftState.LAUNCHING)) {
            arrestor.extend(immediately);
        }

        // A repeated non-immediate extend returns here, but only after the call has been forwarded
        // to the hook.
        if (state == GearState.EXTENDED && !immediately)
            return;

        if (immediately) {
            snapTo(0.0f);
            node.addChild(leftGear);
            node.addChild(rightGear);
            // Both nodes load the same model, so the left one is turned 180 about z to mirror it.
            leftGear.getRotation().set(0, 0.0f, 180);
            rightGear.getRotation().set(0, 0.0f, 0);
            state = GearState.EXTENDED;
        }
        else if (state == GearState.EXTENDING) {
            if (isAtTarget())
                state = GearState.EXTENDED;
        }
        else {
            // not extended yet
            if (state == GearState.RETRACTED) {
                // Models are attached only when coming from RETRACTED. Gear that is still
                // retracting keeps its pose and just reverses.
                node.addChild(leftGear);
                node.addChild(rightGear);
                leftGear.getRotation().set(0, 95.0f, 180);
                rightGear.getRotation().set(0, 95.0f, 0);
            }
            setTarget(0.0f);
            state = GearState.EXTENDING;
        }
    }

    public void retract(boolean immediately)
    {
        // The hook is retracted on every call, which also releases any caught wire.
        if (arrestor != null) {
            arrestor.retract(immediately);
        }

        if (state == GearState.RETRACTED && !immediately)
            return;

        if (immediately) {
            node.detach(leftGear);
            node.detach(rightGear);
            state = GearState.RETRACTED;
            // Snapping after detaching leaves current at the retracted angle, so a later extend
            // eases from there.
            snapTo(retractedAngle);
        }
        else if (state == GearState.RETRACTING) {
            if (isAtTarget()) {
                node.detach(leftGear);
                node.detach(rightGear);
                state = GearState.RETRACTED;
            }
        }
        else // not retracted yet
        {
            setTarget(retractedAngle);
            state = GearState.RETRACTING;
        }
    }

    public GearState getState()
    {
        return state;
    }

    public void addWheelSpray()
    {
        // add tire smoke
        Particle left = visual.createParticle(ParticleEffects.explodeTexture, new ScalingFrameSequencer(0.6f, 0.6f, 13, 16, 300, 14, 0.7f));
        left.position().copyFrom(leftGear.getWorldPosition());
        left.position().z += leftGear.getBounds().getHeight();
        visual.addParticle(left);

        Particle right = visual.createParticle(ParticleEffects.explodeTexture, new ScalingFrameSequencer(0.6f, 0.6f, 13, 16, 300, 14, 0.7f));
        right.position().copyFrom(rightGear.getWorldPosition());
        right.position().z += rightGear.getBounds().getHeight();
        visual.addParticle(right);
    }
}
