package nl.veltabex.pacf.entities.actuators;

import app.base.World;
import app.log.Log2;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.core.entity.SteeredValue;
import nl.veltabex.types.Vector3;

/** Basic stepped steering over an angular axis between (0..360) */
public class AngleTracker extends SteeredValue
{
    public AngleTracker(World context, EntityVisual actuatorHost, float rate)
    {
        super(context, actuatorHost, rate);
    }

    /* ----------------------------------------------------------
     *
     * Set the new 'desired' value we're trying to steer towards.
     * ---------------------------------------------------------- */
    @Override
    public void setTarget(float newAngle)
    {
        // Java's % keeps the sign of the dividend, so negative input needs the add below: -30
        // becomes 330.
        newAngle %= 360.0f;
        if (newAngle < 0) {
            newAngle += 360.0f;
        }
        super.setTarget(newAngle);
    }

    /* ----------------------------------------------------------
     *
     * updates a one-dimensional actuator, either linearly or on an angle. Return true
     * if we have any more work to apply
     *
     * ---------------------------------------------------------- */
    @Override
    public boolean advance()
    {
        if (isAtTarget())
            return false;

        // at this point, we have a new control value and we need to figure out the steering for it.
        float steeringDelta = Vector3.angleDifference(target, current);
        // Steps at a fixed rate in the direction of the shortest angular delta.
        float thisFrame = Math.signum(steeringDelta) * (rate * context.timeStep);
        // Snaps to the target instead of stepping past it on the last frame.
        if (Math.abs(steeringDelta) <= Math.abs(thisFrame)) {
            current = target;
            return false;
        }

        current += thisFrame;
        // Wraps back into 0..360 after stepping across 0 or 360.
        current %= 360.0f;
        if (current < 0.0f) {
            current += 360;
        }

        Log2.setTracing((current >= 0 && current <= 360));

        return true;
    }
}
