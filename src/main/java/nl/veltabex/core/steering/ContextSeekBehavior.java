/*
 * Sums, over the layer's entities within range and outside the agent's own group, a vector
 * pointing from each entity toward the agent whose length is the range minus the distance, then
 * makes the sum a direction scaled by min(sum length, range) / range. setLayer must come before
 * the behavior is ticked, since the layer is read unconditionally.
 */
package nl.veltabex.core.steering;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntityGroup;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.types.Vector3;

/**
 * Steers by the entities of a context layer within a range, skipping members of the agent's own group
 */
public class ContextSeekBehavior extends SteeringBehavior {

    private ContextLayer layer;

    private float range;

    private int layerState = -1;

    public ContextSeekBehavior( SteeringAgent agent ) {
        super( agent );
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

        Vector3 origin = entity.getPosition();
        weight = 0;

        EntityGroup<EntityVisual> group = entity.getGroup();
        int count = 0;
        for ( int i = 0; i < size; i++ ) {
            Entity target = layer.get( i );
            // Skip members of our own group
            if ( group != null && target instanceof EntityVisual && ((EntityVisual)target).getGroup() == group )
                continue;

            // truncatedVector reuses one shared vector, so it is added before the next call; range
            // 10 and a neighbour 4 away give length 6.
            SteeringVector result = truncatedVector( origin, target.getPosition(), range );
            if ( result != null ) {
                add( result );
                count++;
            }
        }
        // No neighbours within the current range
        if ( count == 0 ) {
            return;
        }

        weight = ((length() > range) ? range : length()) / range;
        normalize();
        scale( weight );
    }

    public void setLayer( ContextLayer layer, float range ) {
        this.layer = layer;
        this.range = range;
        this.layerState = -1;
    }

    @Override
    protected int computeDelay() {
        // Example: the default period 3000 with weight 0.5 gives 3000 - 1200 + 1500 = 3300 ms.
        return super.computeDelay() + 1500;
    }
}
