package app.camera;

import app.scene.api.Node;
import nl.veltabex.core.entity.EntityVisual;

/**
 * Camera placed beside the entity, on the side its frame sits on, and aimed at a separately set
 * target.
 */
public class AimCamera extends FreeCamera {

	public float angle = 0.0f;
	private EntityVisual target;
	private float distance2;

	public AimCamera(EntityVisual player, Node frame) {
		super(player, frame);
		// Orbit radius scales with the entity's size but is never less than 3.
		distance2 = player.getScale() * 0.3f;
		if (distance2 < 3)
			distance2 = 3;
	}

	@Override
	public boolean update(float seconds) {
		origin.set(0, 1, 0);
		Node parent = getFrame();
		// Expires once the entity is gone or the frame has been detached from its parent.
		if (entity == null || parent.getParent() == null)
			return expire();

		// The local shadows the public angle field, which this method never updates.
		float angle = entity.getNode().getWorldRotation().z;
		// offset the heading to the left or right, depending on the side the frame sits on
		angle = parent.position().x < 0 ? angle - 35 : angle + 35;
		// and make sure it's in the range 0...360
		angle = angle % 360.0f;
		if (angle < 0)
			angle += 360;
		origin.rotate(0, 0, angle);
		origin.scale(distance2);
		origin.add(parent.getWorldPosition());

		// make sure the height is not below 2 metres
		enforceMinHeight();
		// Assumes setTarget was called; a null target throws here.
		velocity.copyFrom(target.getPosition());
		direction.set(0, 0, 1);
		return true;
	}

	public void setTarget(EntityVisual t) {
		target = t;
	}

	@Override
	public String toString() {
		return "AimAA";
	}

}
