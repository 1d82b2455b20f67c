/*
 * Each recompute points the agent 65 degrees to one side of its heading, switching sides every
 * time, with a length of its current motion over its top speed. The period is a fixed random 17000
 * to 19999 ms, and the agent must be an EntityVisual.
 */
package nl.veltabex.core.steering;

import app.log.Log2;
import nl.veltabex.core.entity.EntityVisual;

/**
 * Turns the entity alternately left and right of its heading at a long, slightly random period.
 */
public class WanderBehavior extends SteeringBehavior {

    private final EntityVisual visual;

    private boolean turnLeft = false;

    public WanderBehavior( SteeringAgent agent ) {
        super( agent );
        visual = (EntityVisual)agent;
        setPeriod( (int)(Math.random() * 3000) + 17000 );
        setWeight( .5f );
    }

    @Override
    protected void computeSteering() {
        reset();
        float randomAngle = entity.getAngle() + (turnLeft ? 65 : -65);
        turnLeft = !turnLeft;
        set( 0, 1, 0 );
        rotate( 0, 0, randomAngle );
        normalize();
        Log2.setTracing( entity.getSpeed() <= entity.getMaxSpeed() );
        // The 0.0001 keeps the weight above zero when the current motion is 0.
        weight = (visual.motion.getCurrent() + 0.0001f) / entity.getMaxSpeed();
        scale( weight );
    }

    @Override
    public int computeDelay() {
        return getPeriod();
    }
}
