/*
 * Orbits the followed entity at a set distance. update rotates a unit vector by the pitch offset,
 * the entity's node offset and the yaw offset, then places the camera that distance behind it from
 * the entity's position, which also becomes the look-at point. Subclasses change the angles
 * through getYawOffset and getPitchOffset, and every distance set goes through clampDistance.
 */
package app.camera;

import app.scene.api.Node;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.types.Vector3;

/**
 * A camera that views an entity from a polar offset around the center of the
 * entity.
 */
public class FreeCamera extends EntityCamera {
	protected float distance = 20f;
	protected float yawOffset = 0f;
	protected float pitchOffset = -25f;
	protected float pitch = 0;
	private float minDistance = 5;
	Vector3 rotation = new Vector3();

	public FreeCamera(EntityVisual entity, Node parent) {
		super(entity, parent);
		name = "freeCam";
		if (entity != null) {
			minDistance = entity.getScale() * 1.1f;
			distance = minDistance;
		}
		direction.set(0, 0, 1);
	}

	public FreeCamera(EntityVisual entity) {
		this(entity, null);
	}

	public void attach(EntityVisual point, float dist) {
		EntityVisual previous = entity;
		entity = point;
		dist = clampDistance(dist);
		if (previous == point && distance == dist)
			return;
		distance = dist;
	}

	@Override
	public boolean update(float seconds) {
		if (!super.update(seconds))
			return false;
		// the base camera already follows the entity's position.
		pitch = entity.getNodeOffset().x;
		float pitchOff = getPitchOffset();
		// Kept within -85 to 85 so the view does not turn vertical.
		pitchOff = pitchOff > 85 ? 85 : (pitchOff < -85 ? -85 : pitchOff);

		rotation.set(pitchOff, pitch, getYawOffset());
		origin.set(0, 1, 0);
		origin.rotate(rotation);
		origin.scale(-distance);
		velocity.copyFrom(entity.getPosition());
		origin.add(velocity);
		// make sure the height is not below 4 metres
		if (origin.z < 4 && !finished)
			origin.z = 4;
		return true;
	}

	/**
	 * Applies minDistance first, then, when there is an entity, at least 1.3 times the frame's
	 * bounds radius: a radius of 10 turns a request of 8 into 13.
	 */
	protected float clampDistance(float f) {
		if (f < minDistance)
			return minDistance;
		if (entity == null)
			return f;
		float min = 20;
		Node par = getFrame();
		if (par != null)
			min = par.getBounds().radius * 1.3f;
		return f < min ? min : f;
	}

	public void setDistance(float f) {
		distance = clampDistance(f);
	}

	/**
	 * Re-clamps the current distance against the new minimum.
	 */
	public void setMinDistance(float minDistance) {
		this.minDistance = minDistance;
		setDistance(distance);
	}

	public float getDistance() {
		return distance;
	}

	/**
	 * @return the yaw offset
	 */
	protected float getYawOffset() {
		return yawOffset;
	}

	/**
	 * @return the pitch offset
	 */
	protected float getPitchOffset() {
		return pitchOffset;
	}
}
