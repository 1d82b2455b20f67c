package app.camera;

import app.scene.api.Node;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.types.Vector3;

/**
 * Follows the entity with the camera looking at the entity's target.
 */
public class TargetingCamera extends FreeCamera {
	private EntityVisual target;
	private float lead = 1.2f;

	public TargetingCamera(EntityVisual plane) {
		super(plane);
	}

	@Override
	public boolean update(float seconds) {
		Node parent = getFrame();
		origin.set(0, 1, 0);
		// Reads the target before the entity check, so a missing target throws first.
		Vector3 other = target.getPosition();
		float angle = parent.getWorldPosition().headingTo(other);
		origin.rotate(0, 0, angle);

		// the followed entity is gone
		if (entity == null) {
			origin.z = 2;
			timer = 0;
			return false;
		}

		// Uses the parent's bounds when the frame is attached, for frames that are a part of a
		// larger node.
		if (parent.getParent() != null)
			parent = parent.getParent();

		float dist = parent.getBounds().radius * 3;
		origin.scale(-clampDistance(dist));
		// Lead scales the bounding box's minimum z into a vertical offset.
		origin.z += parent.getBounds().getMinZ() * getLead();
		origin.add(parent.getWorldPosition());

		// make sure the height is not below 2 metres
		enforceMinHeight();
		velocity.copyFrom(other);
		direction.set(0, 0, 1);
		return true;
	}

	/**
	 * @param lead
	 *            the lead to set
	 */
	public void setLead(float lead) {
		this.lead = lead;
	}

	/**
	 * @return the lead
	 */
	public float getLead() {
		return lead;
	}

	public void setTarget(EntityVisual plane) {
		target = plane;
	}

	@Override
	public String toString() {
		return "Targetting";
	}
}
