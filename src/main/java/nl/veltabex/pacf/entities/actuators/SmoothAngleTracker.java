package nl.veltabex.pacf.entities.actuators;

import app.base.World;
import nl.veltabex.types.Vector3;

/** Basic smooth steering over an angular axis between (0..360) */
public class SmoothAngleTracker extends AngleTracker
{
    public SmoothAngleTracker(World context)
    {
        // The rate of 0 is unused, because this advance derives its step from the remaining delta.
        super(context, null, 0.0f);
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
        // The step is proportional to the remaining delta, so motion slows near the target. signum
        // times the delta's magnitude keeps the step's sign equal to the delta's, so the step always
        // moves toward the target. For example, a delta of -40 at deltaTime 0.1 steps -1.
        float thisFrame = Math.signum(steeringDelta) * ((Math.abs(steeringDelta) / 4.0f) * visual.world.timeStep);
        if (Math.abs(steeringDelta) <= Math.abs(thisFrame)) {
            current = target;
            return false;
        }

        current += thisFrame;
        current %= 360.0f;
        if (current < 0.0f) {
            current += 360;
        }

        return true;
    }
}
