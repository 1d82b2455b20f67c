package app.camera;

import app.scene.api.Tuple3;

/**
 * Camera whose position and look-at ease towards targets rather than jumping.
 */
public class SpringCamera extends BaseCamera {

	private final DampedVector posSpring, lookSpring;

	/**
	 * Creates a moving camera with a spring damper. The camera follows the
	 * location of a given Spatial and damps out the convergence.
	 * 
	 * @param mainSpace
	 *            Spatial
	 * @param factor
	 *            float
	 */
	public SpringCamera(Tuple3 mainSpace, float factor) {
		setSpace(mainSpace);
		// The springs move the camera's own vectors in place; look-at converges three times
		// faster.
		posSpring = new DampedVector(position(), factor * 1.0f, 0.5f);
		lookSpring = new DampedVector(getRotation(), factor * 3.0f, 0.5f);
	}

	public void setPositions(nl.veltabex.types.Vector3 position, nl.veltabex.types.Vector3 lookAt, boolean
			forceSync) {
		posSpring.setTarget(position);
		lookSpring.setTarget(lookAt);
		// forceSync also writes the values at once, so the springs begin already settled near
		// them.
		if (forceSync)
			setView(position, lookAt);
	}

	/**
	 * Steps the position and look-at springs.
	 * 
	 * @param seconds
	 *            float
	 */
	public void setSmoothing(float seconds) {
		// update our spring
		posSpring.step(seconds);
		lookSpring.step(seconds);
	}
}
