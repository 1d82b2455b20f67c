package app.physics.listeners;

import nl.veltabex.core.entity.Entity;

/**
 * Gives each EntityObserver callback an empty body, so subclasses override only the events they
 * need.
 */
public class CollisionAdapter implements EntityObserver {
	@Override
	public void onSpawn(Entity target) {
	}

	@Override
	public void onCollide(Entity first, Entity second) {
	}

	@Override
	public void onDespawn(Entity target) {
	}

	@Override
	public void onUpdate(Entity target) {
	}

}
