package nl.veltabex.core.steering;

import app.designer.traversal.MapVisitable;
import app.designer.traversal.MapVisitor;
import app.log.Log2;
import nl.veltabex.designer.core.MapModel;
import nl.veltabex.types.Vector3;

/**
 * Base of the steering behaviors that are blended by a steering blend.
 *
 * @see SteeringBlend
 */
public abstract class SteeringBehavior extends SteeringVector implements MapVisitable {

    private static int _instanceCount = 0;

    /**
     * One static instance shared by every behaviour. The vector returned by vectorBetween is
     * overwritten by the next call.
     */
    private static final Vector3 _sharedVector = new Vector3();

    // Internal steering timer, once this expires, computeSteering will be called
    private int timer;

    protected boolean enabled = false;

    // The color of the target-display stroke for this behavior
    protected int color = 0xFFFFFFFF;

    protected SteeringAgent entity;

    private float weight2 = 1.0f;

    private int PERIOD = 3000;

    private final SteeringVector result = new SteeringVector();

    public SteeringBehavior( SteeringAgent entity ) {
        this.entity = entity;
        ++_instanceCount;
    }

    /**
     * Only feeds the profiling flag; the weight itself is not changed.
     */
    private void checkWeight() {
        Log2.setProfiling( weight2 > 0 );
    }

    /**
     * Helper method to test of the steering computer should be invoked
     */
    protected boolean isTimerExpired() {
        return timer <= 0;
    }

    protected void resetTimer() {
        timer = 0;
    }

    /**
     * Helper function to test both the direction between two points and the max
     * range
     *
     * @param origin The original origin
     * @param other  The new origin
     * @param range  the maximum range
     */
    protected SteeringVector truncatedVector( Vector3 origin, Vector3 other, float range ) {
        // Returns the behaviour's own result vector, reused on each call, or null when the points
        // coincide or are farther apart than range.
        result.copyFrom( origin );
        result.subtract( other );
        return (result.truncate( range ) ? result : null);
    }

    /**
     * Returns the vector from origin to target in a shared instance
     */
    protected final Vector3 vectorBetween( Vector3 origin, Vector3 target ) {
        _sharedVector.copyFrom( target );
        _sharedVector.subtract( origin );
        return _sharedVector;
    }

    /**
     * Compares the steering direction with the heading and modulates the result
     * so that the entity is less likely to skid when moving.
     *
     * @param modulateRange share of the result that is kept regardless of the angles
     */
    protected void alignToHeading( float modulateRange ) {
        // Scale drops as the direction departs from heading or pitch. For example, a 45 degree
        // corner with modulateRange 0.2 gives 1 - 0.5 * 0.8 = 0.6.
        if ( length > 0 ) {
            float cornerAngle = Vector3.angleDifference( getHeading(), entity.getAngle() );
            float momentumAngle = Vector3.angleDifference( getPitch(), entity.getForward().x );
            float angleFactor = Math.max( Math.abs( cornerAngle ) / 90f, Math.abs( momentumAngle ) / 90f );
            scale( 1 - Math.min( 1, angleFactor ) * (1 - modulateRange) );
        }
    }

    protected abstract void computeSteering();

    /**
     * Used to maintain recalculation periods, override for exceptions...
     */
    protected int computeDelay() {
        // Uses the last computed vector weight. With PERIOD 3000 and weight 0.5: 3000 - 1200 =
        // 1800 ms; higher weights recompute sooner.
        return PERIOD - (int)((PERIOD * 0.8f) * weight);
    }

    public int getPeriod() {
        return PERIOD;
    }

    public float getWeight() {
        return weight2;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void accept( MapModel model, MapVisitor visitor ) {
        if ( visitor.isValid( "behavior_" + getClass().getSimpleName() ) && length() > .1f ) {
            visitor.link( entity.getPosition(), Vector3.add( entity.getPosition(), this ), color, getClass().getSimpleName() + "I:" + computeDelay() + " A:" +
                    Integer.toString( (int)(length * 100) ) + " S:" + entity.getSpeed() );
        }
    }

    /**
     * Returns false when the state does not change. Enabling registers the behaviour with the
     * agent's blend and computes at once; disabling unregisters it and zeroes the vector.
     */
    public boolean setEnabled( boolean enabled ) {

        if ( this.enabled == enabled ) {
            return false;
        }

        if ( enabled ) {
            entity.getSteering().addBehavior( this );
            resetTimer(); // Recalculate immediately
            tickTimer();
        } else {
            entity.getSteering().removeBehavior( this );
            super.reset();
        }

        this.enabled = enabled;
        return true;
    }

    /**
     * Counts down by the world time step; on expiry it recomputes and reloads the timer from
     * computeDelay.
     */
    protected boolean tickTimer() {
        timer -= entity.getClock().timeStepMillis;
        if ( isTimerExpired() ) {
            computeSteering();
            timer = computeDelay();
            return true;
        }
        return false;
    }

    public void setPeriod( int period ) {
        if ( PERIOD != period ) {
            this.PERIOD = period;
            timer = (_instanceCount * 100) % period;
            resetTimer();
        }
    }

    public void setWeight( float weight ) {
        if ( weight2 != weight ) {
            this.weight2 = weight;
            resetTimer();
        }
    }
}
