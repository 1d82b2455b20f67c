/*
 * Builds a vector pointing away from nearby entities of its layer, each contribution scaled by an
 * optional weigher factor and by a weight for the quadrant the entity is in, multiplied again for
 * moving entities. Each entity's reach is the range plus the agent's clearance plus the other
 * entity's clearance times its side factor. The sum is normalized and then damped when it points
 * off the agent's heading. configure must be called before the behavior is ticked, since the layer
 * is read unconditionally.
 */
package nl.veltabex.core.steering;

import app.log.Log2;
import nl.veltabex.core.entity.Entity;
import nl.veltabex.types.Vector3;

/**
 * Steers the entity away from the entities of a context layer, weighted by the side they are on
 */
public class ContextWeightedBehavior extends SteeringBehavior {

    private EntityWeigher weigher;

    private float range;

    private ContextLayer layer;

    private int layerState = -1;

    private float leftWeight, rightWeight, frontWeight, rearWeight, movingFactor;

    private float smoothing = 0.2f;

    public ContextWeightedBehavior( SteeringAgent agent ) {
        super( agent );
        color = 0xFF00FF00;
        setPeriod( 2000 );
        setWeight( 20.f );
    }

    @Override
    protected boolean isTimerExpired() {
        // A change in the layer's membership also forces a recompute on the next tick.
        return super.isTimerExpired() || (layerState != layer.getState());
    }

    @Override
    protected void computeSteering() {

        layerState = layer.getState();
        reset();

        final int size = layer.size();
        if ( size == 0 ) {
            return;
        }

        float lookAhead = range + entity.getClearance();
        Vector3 origin = entity.getPosition();
        int collisionCount = 0;
        for ( int i = 0; i < size; i++ ) {
            Entity potentialCollision = layer.get( i );
            // Let the visitor retrieve the weight for this object
            float rangeFactor = weigher == null ? 1 : weigher.weightOf( potentialCollision );
            if ( rangeFactor == 0 ) {
                continue;
            }

            // Weigh by the side the potential collision is on
            float sideFactor = 0;
            // A quadrant other than the four tested leaves the side factor at 0, so that entity
            // adds nothing to direction or weight.
            Entity.Quadrant side = entity.sideOf( potentialCollision );
            if ( side == Entity.Quadrant.FRONT ) {
                sideFactor = frontWeight;
            } else if ( side == Entity.Quadrant.RIGHT ) {
                sideFactor = rightWeight;
            } else if ( side == Entity.Quadrant.LEFT ) {
                sideFactor = leftWeight;
            } else if ( side == Entity.Quadrant.REAR ) {
                sideFactor = rearWeight;
            }

            if ( potentialCollision.isMoving() ) {
                sideFactor *= movingFactor;
            }

            // Example: range 5, own clearance 1, other clearance 2, front weight 1 and not moving
            // give 1 * 2 + 6 = 8; at distance 4 the contribution has length 4 and, with range
            // factor 1, weight 4 / 8 = 0.5.
            float decideRange = (potentialCollision.getClearance() * sideFactor) + lookAhead;
            SteeringVector result = truncatedVector( origin, potentialCollision.getPosition(), decideRange );
            if ( result != null ) {
                result.scale( rangeFactor * sideFactor );
                add( result );
                collisionCount++;
                // Weight is the largest single contribution, not a sum, and never exceeds 1.
                weight = Math.max( weight, Math.min( 1, (result.length / decideRange) * rangeFactor ) );
            }
        }
        if ( collisionCount != 0 ) {
            normalize();
            // After normalize the length is 1; with smoothing 0.2 a direction 90 degrees or more
            // off the heading is scaled down to 0.2.
            alignToHeading( smoothing );
        }
    }

    public void setWeigher( EntityWeigher wi ) {
        this.weigher = wi;
    }

    public void setSmoothing( float smoothing ) {
        this.smoothing = smoothing;
    }

    public void configure( ContextLayer layer, float range, float leftWeight, float rightWeight, float frontWeight, float rearWeight, float movingFactor ) {
        Log2.setTracing( range <= layer.getRadius() );
        this.leftWeight = leftWeight;
        this.rightWeight = rightWeight;
        this.frontWeight = frontWeight;
        this.rearWeight = rearWeight;
        this.movingFactor = movingFactor;
        this.layer = layer;
        this.range = range;
        // -1 never equals a modification count, so the next tick recomputes.
        layerState = -1;
        resetTimer();
    }
}
