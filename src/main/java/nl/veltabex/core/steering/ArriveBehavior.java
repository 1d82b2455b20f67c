/*
 * Steers the agent toward a stored target point with a unit direction, scaled by a weight for how
 * far the agent is past a stop distance into a slow radius and then by a slow factor. The setters
 * reset the timer only when a value changes, so the next tick recomputes the steering.
 */
package nl.veltabex.core.steering;

import app.log.Log2;
import nl.veltabex.types.Vector3;

/**
 * Moves the entity towards a position, then stops at a distance.  Can adjust speed if within slowradius
 */
public class ArriveBehavior extends SteeringBehavior  {

    private Vector3 target;

    private float distance = 0;

    private float slowRadius;

    private float slowFactor = .75f;

    private boolean boosted = false;

    public ArriveBehavior( SteeringAgent agent ) {
        super( agent );
        color = 0xFF0000FF;
        setPeriod( 3000 );
        setWeight( 1.0f );
    }

    @Override
    protected void computeSteering() {

        reset();

        if ( target == null ) {
            return;
        }

        // vectorBetween returns a shared instance, so it is copied at once; the result points from
        // the agent to the target.
        copyFrom( vectorBetween( entity.getPosition(), target ) );
        length = length();

        // Weight is 0 within the distance and grows across the slow radius
        float totalRange = slowRadius + distance;
        // Example: distance 2, slow radius 4 and a target 4 away give inSlowdown 2 and weight 0.5.
        // With slow radius 0 and a positive distance the division gives infinity, which the clamp
        // turns into 1.
        if ( length <= distance ) {
            weight = 0;
        } else if ( totalRange <= 0 ) {
            weight = 1;
        } else { // Scale by how far into the slow radius we are
            float inSlowdown = length - distance;
            weight = (inSlowdown < length ? inSlowdown : length) / slowRadius;
            if ( weight > 1 ) {
                weight = 1;
            } else if ( weight < 0 ) {
                weight = 0;
            }
        }

        divide( length );
        if ( boosted ) {
            // Boosting multiplies the z part by five and renormalizes, tilting the direction
            // toward z.
            z *= 5.f;
            normalize();
        }

        // Slow down by the weight
        scale( weight * slowFactor );
    }

    public Vector3 getTarget() {
        return target;
    }

    public boolean isBoosted() {
        return boosted;
    }

    public void setBoosted( boolean boosted ) {
        this.boosted = boosted;
    }

    public void setDistance( float distance ) {
        if ( this.distance != distance ) {
            this.distance = distance;
            resetTimer();
        }
    }

    public void setTarget( Vector3 target,float slowRadius, float slowFactor ) {
        Log2.setTracing( slowFactor <= 1 );
        if ( this.target != target ) {
            this.target = target;
            resetTimer();
        }
        if ( this.slowFactor != slowFactor ){
            this.slowFactor = slowFactor;
            resetTimer();
        }
        if ( this.slowRadius != slowRadius ){
            this.slowRadius = slowRadius;
            resetTimer();
        }
    }
}
