/*
 * Follows the target's velocity scaled by 0.95 times the target's speed over the agent's top
 * speed, capped at unit length, leaving its weight to the caller. Example: target speed 4, top
 * speed 8 and a velocity of length 4 give 1.9, cut to 1.
 */
package nl.veltabex.core.steering;

import app.log.Log2;
import nl.veltabex.core.entity.Entity;

public class PursueBehavior extends SteeringBehavior {

    private Entity target;

    public PursueBehavior( SteeringAgent agent ) {
        super( agent );
        color = 0xFF00FFFF;
        setWeight( 1.0f );
        setPeriod( 3000 );
    }

    @Override
    protected void computeSteering() {

        copyFrom( target.getVelocity() );
        Log2.setTracing( this.length <= 1.01f );
        float strength = target.getSpeed() / entity.getMaxSpeed();
        scale( strength * 0.95f );
        if ( length > 1.f ) {
            divide( length );
        }
    }

    public void setTarget( Entity target ) {
        if ( this.target != target ) {
            this.target = target;
            resetTimer();
        }
    }

    @Override
    public int computeDelay() {
        return getPeriod();
    }
}
