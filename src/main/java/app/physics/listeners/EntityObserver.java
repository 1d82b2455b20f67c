/*
 * An observer for an entity's spawn, per-update, collision with another entity and despawn events.
 */
package app.physics.listeners;

import nl.veltabex.core.entity.Entity;

public interface EntityObserver {
	public void onSpawn(Entity target);
	public void onCollide(Entity first, Entity second);
	public void onDespawn(Entity target);
	public void onUpdate(Entity target);
}
