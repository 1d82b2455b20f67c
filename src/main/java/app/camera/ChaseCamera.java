/*
 * Flies the camera in a straight line through the followed entity's local frame, between two
 * points sized and flipped by a CameraSway, turning each step into world space. reset draws new
 * sway values and starts a path, and update moves along it until the path length is covered, so
 * update returns false until a path is set.
 */
package app.camera;

import app.scene.api.Node;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.types.Vector3;

/**
 * Chases the entity that is being followed.
 */
public class ChaseCamera extends FreeCamera {
	private float traveled;
	private float totalDistance;
	private float speed;
	private final Vector3 dir = new Vector3();
	private final Vector3 pos = new Vector3();
	private final Vector3 step = new Vector3();
	private boolean lookAhead;
	private final CameraSway sway;
	private final Vector3 startPos = new Vector3();
	private final Vector3 endPos = new Vector3();

	public ChaseCamera(EntityVisual plane) {
		super(plane);
		sway = new CameraSway(plane);
	}

	private void startMove() {
		sway.apply(startPos, endPos);
		setPath(startPos, endPos, 60, sway.isMirrored());
	}

	/**
	 * Both ends are raised to at least 2. dir keeps only the unit heading, and totalDistance keeps
	 * the length that update compares with traveled.
	 */
	protected void setPath(Vector3 start, Vector3 end, float speed, boolean lookAhead) {
		this.lookAhead = lookAhead;
		if (start.z < 2)
			start.z = 2;
		if (end.z < 2)
			end.z = 2;
		pos.copyFrom(start);
		dir.copyFrom(end);
		dir.subtract(start);
		// the end position is now just a direction.
		dir.normalize();
		totalDistance = start.distanceTo(end);
		traveled = 0;
		this.speed = speed;
	}

	@Override
	public boolean update(float seconds) {
		step.copyFrom(dir);
		// For example, speed 60 and seconds 0.1 give a step 1.38 long.
		step.scale(speed * seconds * 0.23f);
		traveled += step.length();
		pos.add(step);

		Node frame = getFrame();
		frame.localToWorld(pos, origin);
		enforceMinHeight();
		// set the velocity vector to look ahead
		if (lookAhead) {
			velocity.copyFrom(pos);
			velocity.add(dir);
			frame.localToWorld(velocity, velocity);
			if (velocity.z < 2)
				velocity.z = 2;

		} else {
			velocity.copyFrom(frame.getWorldPosition());
			if (velocity.z < 2)
				velocity.z = 2;
		}
		return traveled < totalDistance;
	}

	public void reset() {
		sway.reset();
		startMove();
	}

}
