package nl.veltabex.pacf.entities.classes.ship.submarine;

import app.base.World;

import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.core.entity.VisualBehavior;
import nl.veltabex.types.Vector3;

/**
 * Behavior for controlling the turn angle of the submarine
 */
public class TurnControl extends VisualBehavior {
    private final BuoyancyControl rudder;
    private float targetAngle;
    private final Rotatable rotatable;

    public TurnControl(World world, EntityVisual owner, BuoyancyControl rudder, Rotatable rotatable) {
        super(world, owner);
        this.rudder = rudder;
        this.rotatable = rotatable;
    }

    @Override
    protected boolean advance() {
        float curRot = rotatable.getAngle();
        float dr = Vector3.angleDifference(targetAngle, curRot);
        // The rudder aims for twice the angle error, so rotation slows as the error shrinks.
        rudder.setTarget(2.0f * dr);
        // The step scales with motion value, timeStep, current rudder value and 0.004; with no
        // motion the angle never changes.
        float dy = visual.getMotionValue() * context.timeStep * rudder.getCurrent() * 0.004f;
        dr = Math.abs(dr);
        // The angle snaps to the target when the step would overshoot or the error is below 0.05,
        // then the rudder centers and the behavior stops.
        if (Math.abs(dy) >= dr || dr < 0.05F) {
            rudder.setTarget(0.0f);
            float dest = targetAngle;
            rotatable.setAngle(dest);
            return false;
        }
        rotatable.setAngle(curRot + dy);
        return true;
    }

    public void setRotation(float rotation) {
        // Sets the angle directly without touching targetAngle or the rudder.
        rotatable.setAngle(rotation);
    }

    /**
     * Returns the current angle of the submarine
     *
     * @return the angle of the sub
     */
    public float getRotation() {
        return rotatable.getAngle();
    }

    /**
     * Returns the target angle of the submarine
     *
     * @return the target angle
     */
    public float getTargetAngle() {
        return targetAngle;
    }

    /**
     * Changes the target angle of the submarine, clamped to [-10, 10]
     *
     * @param target the angle to rotate to
     */
    public void setTargetAngle(float target) {
        // The target is kept within [-10, 10] before comparing, so requests past the limit count
        // as the same target.
        if (target < -10)
            target = -10;
        if (target > 10)
            target = 10;
        if (targetAngle == target) {
            return;
        }
        targetAngle = target;
        // Any change restarts the behavior, even after it has finished.
        visual.addBehavior(this);
    }
}
