package nl.veltabex.pacf.entities.classes.ship.submarine;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.pacf.entities.classes.EntityWarShip;

/**
 * Base class for a submarine. Implements APIs shared, and used, by all subs.
 */
public abstract class EntitySubmarine extends EntityWarShip {

    /**
     * Constructs a new submarine object
     *
     * @param team   the team this sub belongs to
     * @param meshId the idenfier for the mesh model
     * @param len    passed on to the war ship
     * @param beam   passed on to the war ship
     */
    public EntitySubmarine(Entity team, String meshId, float len, float beam) {
        super(team, meshId, len, beam);
    }

    /**
     * Returns whether the sub is deeper than 0.5
     *
     * @return true if the depth exceeds 0.5, false otherwise
     */
    public boolean isSurfaced() {
        // The name and the test disagree: this returns true when depth is above 0.5, which is the
        // deeper state.
        return getDepth() > 0.5f;
    }

    /**
     * Returns the opposite of {@link #isSurfaced()}
     *
     * @return true if the depth is at most 0.5, false otherwise
     */
    public boolean isSubmerged() {
        // Because of the test above, this is true while depth is at most 0.5.
        return !isSurfaced();
    }

    @Override
    public float updateSpeedLimit() {
        // limit is 10 below a depth of 0.5, otherwise 20
        maxSpeed = isSurfaced() ? 10.0f : 20.0f;
        // maxSpeed must be set before the parent call so the parent uses the new value; depth
        // above 0.5 gives 10, otherwise 20.
        return super.updateSpeedLimit();
    }

    /**
     * The the sonar range of this sub
     *
     * @return the range of the sonar
     */
    public abstract float getSonarRange();

    /**
     * Return the torpedo range of this sub
     *
     * @return the range of the torpedo
     */
    public abstract float getTorpedoRange();

    /**
     * Create the target object
     *
     * @param target the entity to create the target for
     * @return the created target
     */
    public abstract TargetState createTarget(EntityVisual target);

    /**
     * Target criteria for this sub. Other ships use this data to decide how to evade the sub.
     */
    public class TargetState {
        /**
         * Factor applied to the torpedo evasion range
         */
        public float torpedoRange;
        /**
         * Factor applied to the sonar evasion range
         */
        public float sonarRange;
        /**
         * Filled in by each createTarget; Evasion reads only the two range factors.
         */
        public float depthLimit;
    }
}
