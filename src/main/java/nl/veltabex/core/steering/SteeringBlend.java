/*
 * Combines the vectors of its behaviors into one weighted average. Each computeBlend ticks every
 * behavior's timer; only when one recomputed, or the list or enabled state changed, is the result
 * rebuilt, otherwise the previous result is returned. A behavior's share is its computed weight
 * times its configured weight over the sum of those products, and the blend's own weight is the
 * largest computed weight. addBehavior and removeBehavior keep each behavior's enabled flag in
 * step with membership, which stops a behavior from being added twice.
 */
package nl.veltabex.core.steering;

import java.util.ArrayList;

import app.designer.traversal.MapVisitable;
import app.designer.traversal.MapVisitor;
import app.log.Log2;
import nl.veltabex.designer.core.MapModel;

/**
 * Blends the results of the enabled steering behaviors by their weights.
 */
public class SteeringBlend extends SteeringVector implements MapVisitable {

    /**
     * One slot per behaviour. The slot count is set at construction and grows with the behavior
     * list.
     */
    private float[] weights;

    private final ArrayList<SteeringBehavior> behaviors;

    private boolean dirty = true;

    private boolean enabled = true;

    public boolean addBehavior( SteeringBehavior behavior ) {
        if ( behavior.enabled ) {
            return true;
        }

        behavior.enabled = true;
        dirty = true;
        return behaviors.add( behavior );
    }

    public boolean removeBehavior( SteeringBehavior behavior ) {
        if ( !behavior.enabled ) {
            return true;
        }

        behavior.enabled = false;
        dirty = true;
        return behaviors.remove( behavior );
    }

    public void setEnabled( boolean enabled ) {
        // Disabling clears the result and marks the blend dirty, so re-enabling rebuilds it at
        // once even if no timer expired.
        if ( !enabled && this.enabled ) {
            reset();
            dirty = true;
        }
        this.enabled = enabled;
    }

    public ArrayList<SteeringBehavior> getBehaviors() {
        return behaviors;
    }

    public void clearBehaviors() {
        // Flags are cleared so these behaviors can be added again later.
        for ( SteeringBehavior behavior : behaviors ) {
            behavior.enabled = false;
        }
        behaviors.clear();
        dirty = true;
    }

    public SteeringBlend() {
        this( 5 );
    }

    public boolean isEnabled() {
        return enabled;
    }

    public SteeringBlend( int behaviorCount ) {
        behaviors = new ArrayList<>( 8 );
        weights = new float[ behaviorCount ];
    }

    private final SteeringVector scratch = new SteeringVector();

    public SteeringVector computeBlend() {
        if ( !this.enabled ) {
            reset();
            return this;
        }

        boolean blendDirty = dirty;
        dirty = false;

        final int count = behaviors.size();
        if ( count > weights.length ) {
            weights = new float[ count ];
        }
        // total behavior weights
        float totalBehaviorWeight = 0;
        // Total behavior weights multiplied by their own individual weight
        float totalWeight = 0;
        for ( int i = 0; i < count; i++ ) {
            SteeringBehavior behavior = behaviors.get( i );
            // tickTimer is evaluated first, so every behavior is ticked even once the blend is
            // already dirty.
            if ( behavior.tickTimer() || blendDirty ) {
                blendDirty = true;
            }
            totalBehaviorWeight += behavior.weight;
            weights[ i ] = behavior.weight * behavior.getWeight();
            totalWeight += weights[ i ];
        }

        if ( !blendDirty ) {
            return this;
        } else {
            reset();
        }

        // Nothing to blend when no behavior has any weight
        if ( totalBehaviorWeight == 0 || totalWeight == 0 ) {
            return this;
        }

        // Process each active normal
        totalWeight = 1 / totalWeight;
        for ( int i = 0; i < count; i++ ) {
            SteeringVector result = behaviors.get( i );
            // Example: products 1 and 3 give shares 0.25 and 0.75.
            float actualWeight/* relative to total priority*/ = weights[ i ] * totalWeight;
            if ( actualWeight > 0 ) {
                scratch.copyFrom( result );
                scratch.scale( actualWeight );
                add( scratch );
            }
            if ( result.weight > weight ) {
                weight = result.weight;
            }
        }
        // add is not one of the methods that keep the length field in step, so it is recomputed.
        length = length();

        Log2.setTracing( length <= 1.01f );

        return this;
    }

    @Override
    public void accept( MapModel model, MapVisitor visitor ) {
        if ( !visitor.isValid( "steering" ) ) {
            return;
        }
        final int c = behaviors.size();
        for ( int i = 0; i < c; i++ ) {
            behaviors.get( i ).accept( model, visitor );
        }
    }
}
