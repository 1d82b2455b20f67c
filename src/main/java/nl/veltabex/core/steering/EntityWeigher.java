package nl.veltabex.core.steering;

import nl.veltabex.core.entity.Entity;

/**
 * Can be used as visitor construct to invoke an optional weigher for layered context
 */
public interface EntityWeigher {
    /**
     * Provide weight for a certain context visual
     * @return Value that modulates the relative weight to use; 0 means the entity is ignored
     */
    float weightOf( Entity entity );
}
