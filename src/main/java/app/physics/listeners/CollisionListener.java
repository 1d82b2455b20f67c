/*
 * A single-method callback that reports two entities colliding.
 */
package app.physics.listeners;

import nl.veltabex.core.entity.Entity;

public interface CollisionListener {
	void notifyCollision(Entity first, Entity second);
}
