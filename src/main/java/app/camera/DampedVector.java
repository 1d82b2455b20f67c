package app.camera;

import nl.veltabex.types.Vector3;

/**
 * Uses a damped spring to dampen the convergence of two coordinates.
 * 
 */
public class DampedVector {
	private Vector3 target;
	private final Vector3 position;
	private boolean settled = false;
	private final float maxStep;
	private final float snapDistance;
	private final Vector3 tmp = new Vector3();

	/**
	 * Constructs a new spring with an attached point and no target.
	 * 
	 * @param point
	 *            Vector3
	 * @param maxStep
	 *            float
	 * @param minRangeSnap
	 */
	public DampedVector(Vector3 point, float maxStep, float minRangeSnap) {
		// The point is held by reference and is moved in place.
		position = point;
		this.maxStep = maxStep;
		this.snapDistance = minRangeSnap;
	}

	/**
	 * During each update, the spring will attempt to reach this position.
	 * 
	 * @param target
	 *            Vector3
	 */
	public void setTarget(Vector3 target) {
		// The target is held by reference, so later changes to it are followed.
		this.target = target;
		settled = false;
	}

	/**
	 * Spring converges in one step.
	 *
	 * @param f
	 */
	public void snapTo(Vector3 f) {
		// Copies into the current target, so a target must already be set and that vector is
		// changed.
		this.target.copyFrom(f);
		position.copyFrom(f);
		settled = true;
	}

	/**
	 * Get the spring to adjust the position.
	 * 
	 * @param seconds
	 *            seconds
	 */
	public void step(float seconds) {
		// Once settled, stepping stops until setTarget is called again.
		if (position.distanceTo(target) < snapDistance) {
			settled = true;
		}
		if (settled)
			return;
		// next step
		tmp.copyFrom(target);
		tmp.subtract(position);
		float step = tmp.length();
		// Speed is the remaining distance capped at maxStep, e.g. a gap of 10 with maxStep 3 moves
		// 3 units per second.
		step = step > maxStep ? maxStep : step;
		tmp.normalize();
		tmp.scale(step * seconds);
		position.add(tmp);
	}

	/**
	 * Returns the distance to the next position.
	 * 
	 * @return float
	 */
	public float distance() {
		return position.distanceTo(target);
	}

}
