package nl.veltabex.core.steering;

import nl.veltabex.types.Vector3;

/**
 * Arrives at a position without a slow radius
 */
public class ArriveAtBehavior extends ArriveBehavior {

    public ArriveAtBehavior( SteeringAgent agent ) {
        super( agent );
    }

    /**
     * A slow radius of 0 is passed; the second argument becomes the slow factor.
     */
    public void arriveAt( Vector3 target, float slowFactor ) {
        setTarget( target, 0,  slowFactor );
    }
}
