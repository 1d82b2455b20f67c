package app.camera;

import app.scene.api.Node;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.types.Vector3;

/**
 * A camera that follows a view directly behind the target.
 */
public class TailCamera extends EntityCamera {
	protected float distance = 8;
	protected float height = 5;
	protected float pitch = 30;

	public TailCamera(EntityVisual entity) {
		super(entity);
	}

	@Override
	public boolean update(float seconds) {
		if (!super.update(seconds))
			return false;
		Node parent = getFrame();
		Vector3 tq = parent.getRotation();
		Vector3 tv = parent.getWorldPosition();
		float dif = height;
		// Near the ground the height gain grows, e.g. at z 4 the offset becomes height + 10.
		if (tv.z < 14) {
			// if the object is close to the ground,
			// then make sure the camera is at least 14 metres above the ground
			// to capture some context
			dif += (14 - tv.z);
		}
		float elev = entity.getOrientation().x + dif;
		// Folds angles above 180 into negative values, e.g. 350 becomes -10.
		elev = elev < 180 ? elev : -(360 - elev);
		float ry = tq.y;
		ry = ry < 180 ? ry : -(360 - ry);
		origin.set(ry * 0.0025f, -1, 0.2f + elev * 0.005f);
		origin.rotate(tq);
		origin.scale(distance);
		origin.add(tv);

		// make sure the height is not below 2 metres
		enforceMinHeight();

		velocity.set(ry * 0.02f, this.pitch, -elev * 0.05f);
		velocity.rotate(tq);
		velocity.add(tv);
		direction.set(0, 0, 1);
		direction.rotate(tq);
		return true;
	}

	@Override
	public String toString() {
		return "Tail";
	}
}
