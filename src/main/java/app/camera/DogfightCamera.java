/*
 * Places the camera behind the followed entity on the line from the target through it, raised by a
 * quarter of the distance, and aims it at the target. With no live target, update returns false.
 */
package app.camera;

import app.scene.api.Node;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.types.Vector3;

public class DogfightCamera extends FreeCamera {

	private EntityVisual target;

	public DogfightCamera(EntityVisual plane) {
		super(plane);
	}

	@Override
	public boolean update(float seconds) {
		if (target != null && !target.isAlive()) {
			target = null;
		}
		if (target == null)
			return false;
		if (!super.update(seconds))
			return false;

		Node parent = getFrame();
		Vector3 pos1 = parent.getWorldPosition();
		Vector3 pos2 = target.getPosition();
		float angle = pos1.headingTo(pos2);
		float elevation = pos1.pitchTo(pos2);
		origin.set(0, 1, 0);
		origin.rotate(0, elevation, angle);
		// The negative scale puts the camera on the far side from the target; with distance 20 the
		// lift below adds 5.
		origin.scale(-distance);
		origin.add(pos1);
		origin.z += distance / 4;
		velocity.copyFrom(pos2);
		// make sure the height is not below 2 metres
		enforceMinHeight();
		direction.set(0, 0, 1);
		direction.rotate(parent.getRotation());
		return true;
	}

	public void setTarget(EntityVisual plane) {
		target = plane;
	}

	@Override
	public String toString() {
		return "Dogfight";
	}
}
