/*
 * Mixes an arrive behavior, aimed at an offset point carried along with a moving target, and a
 * pursue behavior that follows the target's velocity, through a private two-slot blend, then
 * copies the blend result, weight and length included, into itself. Pursue is weighted by what
 * arrive leaves over, so nearing the point shifts steering from chasing to arriving. setTarget,
 * setTargetPosition and configure must be called before it runs; configure reads the agent's group
 * radius.
 */
package nl.veltabex.core.steering;

import app.designer.traversal.MapVisitor;
import nl.veltabex.core.entity.Entity;
import nl.veltabex.designer.core.MapModel;
import nl.veltabex.types.Vector3;

/**
 * Uses a mixture of pursue and arrive to move the current entity towards the target
 */
public class InterceptBehavior extends SteeringBehavior {

    private final SteeringBlend blend = new SteeringBlend( 2 );

    /**
     * Field initializers run after the super constructor, so entity is already set here.
     */
    private final ArriveBehavior arrive = new ArriveBehavior( entity );

    private final PursueBehavior pursue = new PursueBehavior( entity );

    private Entity target;

    private Vector3 targetPosition;

    private float arrivalRadius;

    public InterceptBehavior( SteeringAgent agent ) {
        super( agent );
        blend.addBehavior( arrive );
        blend.addBehavior( pursue );

        arrive.setWeight( 1.f );
        pursue.setWeight( 5.f );

        setWeight( 1.f );
        setPeriod( 500 );
    }

    @Override
    protected void computeSteering() {
        reset();
        Entity target = this.target;
        if ( target != null && target.isActive() ) {
            // Map the target position through the target's rotation onto its position
            scratch2.copyFrom( targetPosition );
            scratch2.rotate( target.getTransform() );
            scratch2.add( target.getPosition() );
            arrive.setTarget( scratch2, arrivalRadius, 1.f );
            pursue.setTarget( target );
            // scratch2 is the same object each call, so arrive.setTarget sees no change and would
            // not reset its timer; both timers are reset so computeBlend recomputes them now.
            arrive.resetTimer();
            pursue.resetTimer();

            // arrive.weight here is still from its previous computation, since arrive recomputes
            // inside computeBlend; 0.25 gives pursue 0.75, which its configured weight 5 turns
            // into 3.75 in the blend.
            pursue.weight = 1 - arrive.weight;
            SteeringVector rv = blend.computeBlend();
            copyFrom( rv );
        }
    }

    private final Vector3 scratch2 = new Vector3();

    public void configure( float arriveRadius, int period ) {
        if ( arrivalRadius != arriveRadius ) {
            arrivalRadius = arriveRadius;
        }
        setPeriod( period );
        arrive.setDistance( entity.getGroup().getRadius() * .5f );
        resetTimer();
    }

    public void setTargetPosition( Vector3 position ) {
        if ( targetPosition != position ) {
            targetPosition = position;
            resetTimer();
        }
    }

    public void setTarget( Entity target ) {
        if ( this.target != target ) {
            this.target = target;
            resetTimer();
        }
    }

    @Override
    public void accept( MapModel model, MapVisitor visitor ) {
        arrive.accept( model, visitor );
        pursue.accept( model, visitor );
        super.accept( model, visitor );
    }

}
