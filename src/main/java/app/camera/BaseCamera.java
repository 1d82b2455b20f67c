package app.camera;

import app.moga.util.Axes;
import app.scene.api.Placement;
import app.scene.api.Tuple3;
import nl.veltabex.core.entity.Entity;
import nl.veltabex.types.Vector3;

/**
 * A base for a camera in our world. Includes some simple attributes for chasing
 * the game.
 */
public class BaseCamera extends Axes implements Placement {
	String name = "worldCam";
	private Tuple3 space;
	/** lower values are preferred when a camera is picked from the pool */
	int priority = 100;
	/**
	 * Countdown used by the selector; a value of 0 or less marks the camera as expired.
	 */
	float timer = 3;
	/**
	 * Set only by the selector while the camera sits in its pool.
	 */
	boolean queued = false;
	protected boolean finished = false;

	/** sets the priority, timeout and name of the camera */
	public void configure(int priority, float seconds, String name) {
		this.name = name;
		this.priority = priority;
		this.timer = seconds;
	}

	/** sets how long the camera is shown once picked, in seconds (configure sets it too) */
	public void setHoldTime(float seconds) {
		this.timer = seconds;
	}

	/**
	 * Updates the camera by seconds, sets the velocity so the camera
	 * (hopefully) follows along at some speed.
	 * 
	 * @param seconds
	 *            float
	 * @return True if the camera is still valid, false if the camera was bad.
	 */
	public boolean update(float seconds) {
		// make sure the height is not below 2 metres
		enforceMinHeight();
		return true;
	}

	/** the entity the camera is attached to, if any */
	public Entity getEntity() {
		return null;
	}

	@Override
	public Vector3 getRotation() {
		// Returns the look-at point, not an angle set.
		return velocity;
	}

	public void endDrag() {
	}

	/**
	 * Returns false so update can return the result of expiring directly.
	 */
	public boolean expire() {
		timer = 0;
		return false;
	}

	public void finish() {
		finished = true;
	}

	/**
	 * The 2 metre floor is lifted after finish, letting cameras go below it.
	 */
	protected void enforceMinHeight() {
		if (origin.z < 2 && !finished)
			origin.z = 2;

	}

	@Override
	public Vector3 position() {
		return origin;
	}

	public boolean isQueued() {
		return queued;
	}

	@Override
	public String toString() {
		return name;
	}

	@Override
	public Vector3 getScale() {
		// Returns the up direction, not a scale.
		return direction;
	}

	public void setView(nl.veltabex.types.Vector3 position, nl.veltabex.types.Vector3 lookAt) {
		origin.copyFrom(position);
		velocity.copyFrom(lookAt);
	}

	/**
	 * @return the space
	 */
	@Override
	public Tuple3 getSpace() {
		return space;
	}

	/**
	 * @param space
	 *            the space to set
	 */
	public void setSpace(Tuple3 space) {
		this.space = space;
	}

	/** allow the current mouse x/y to change the view */
	public void addOffset(float yaw, float pitch, float mouseX, float mouseY) {
	}

	public void zoomBy(float factor) {
	}

	public void applyOffset() {
	}

	public void saveDistance() {
	}
}
