package app.camera;

import app.base.World;
import app.base.AppState;
import app.scene.api.Node;
import java.util.ArrayList;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.types.Vector3;

/**
 * Manages the selection of cameras in the world.
 * Any visible entity in the world can offer a camera.
 * Several cameras can be pooled at once. When they run out of time,
 * they are removed from the pool.
 */
public class CameraSelector {
	private static final float TIMEOUT = 2.5f;
	private static final int MAX_POOL_SIZE = 10;
	private final ArrayList<BaseCamera> pool = new ArrayList<BaseCamera>(MAX_POOL_SIZE);
	private boolean enabled = false;
	private float timer;
	private BaseCamera current;
	Vector3 scratch = new Vector3();
	private final World owner;

	public CameraSelector(World owner) {
		this.owner = owner;
	}

	public void setEnabled(boolean enabled) {
		if (this.enabled == enabled)
			return;
		this.enabled = enabled;
		timer = 0;
	}

	/**
	 * Called every frame; while the world is paused the pool is played in order instead of being
	 * chosen from.
	 */
	public BaseCamera select(BaseCamera defaultCam, float seconds) {
		if (owner.isPaused()) {
			return pickFromPool(defaultCam, seconds);
		}
		// Expiry runs first so the pool-empty check below sees the cameras that remain this frame.
		BaseCamera best = expireCameras(seconds, current);
		BaseCamera result = defaultCam;

		// create a new camera whenever the pool is empty
		if (pool.isEmpty()) {
			BaseCamera xc = randomTarget();
			if (xc != null) {
				addCamera(xc);
				best = xc;
			}
		}

		// now figure out what camera to use. The priorities do not matter if
		// the shortlist is empty
		if (timer > 0 && isEnabled()) {
			timer -= seconds;
			// we are supposed to use our current camera
			result = current;
		} else {
			// reset the random timer
			timer = TIMEOUT;
			if (isEnabled()) {
				// pick a random entry from the pool
				if (pool.size() > 5) {
					// The random index never reaches the last entry, since size - 1 is the upper
					// bound.
					best = pool.get((int) (Math.random() * (pool.size() - 1)));
				}
				if (best != null) {
					result = best;
				}
			}
		}
		// A camera that reports it is no longer valid gets a zero timer so a later expiry pass
		// drops it.
		if (!result.update(seconds)) {
			// this record has run out, expire it
			result.timer = 0;
		}
		// endDrag lets the outgoing camera commit any pending mouse offset.
		if (current != result && current != null) {
			// changing the camera - notify the current one
			current.endDrag();
		}
		current = result;
		return result;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Removes all cameras
	 */
	public void clear() {
		pool.clear();
		current = null;
		timer = 0;
	}

	/**
	 * This doesn't set any camera data, it just uses the camera's timer as a timeout.
	 */
	public void addCamera(BaseCamera camera) {
		// Cameras already queued, or offered while paused, are ignored; when full the oldest entry
		// is evicted.
		if (!camera.isQueued() && !owner.isPaused()) {
			if (pool.size() >= MAX_POOL_SIZE)
				removeAt(0);
			pool.add(camera);
			camera.queued = true;
		}
	}

	/**
	 * Bypasses the size limit and the queued flag, so named cameras can exceed MAX_POOL_SIZE.
	 */
	public void addNamedCamera(BaseCamera cam, float timeout, String name) {
		cam.configure(0, timeout, name);
		pool.add(cam);
	}

	/**
	 * Clears queued so the camera can be offered again later.
	 */
	private void removeAt(int i) {
		pool.get(i).queued = false;
		pool.remove(i);
	}

	/**
	 * Used while the world is paused: plays the pooled cameras in order until
	 * their timers run out, then unpauses the world.
	 * 
	 * @param fallback
	 * @param seconds
	 * @return the camera to use
	 */
	protected BaseCamera pickFromPool(BaseCamera fallback, float seconds) {
		if (pool.size() <= 0)
			return fallback;
		BaseCamera c = pool.get(0);
		// Counts down by the world's time step, not by seconds.
		if ((c.timer -= owner.timeStep) < 0) {
			// time to remove this one
			removeAt(0);
			if (pool.size() <= 0) {
				// done
				owner.setPaused(false);
				// Re-enters select with the world now unpaused, so normal selection runs this
				// frame.
				return select(fallback, seconds);
			}
			else
				c = pool.get(0);
		}
		c.update(seconds);
		return c;
	}

	/**
	 * Tries to find a random entity in the world that can process a steering
	 * event.
	 * 
	 * @return BaseCamera or null
	 */
	protected BaseCamera randomTarget() {
		// try 50 times
		if (owner.allVisuals.isEmpty())
			return null;

		// Returns null on the first visible-check failure rather than trying another entity.
		for (int i = 0; i < 50; i++) {
			int no = (int) (owner.allVisuals.size() * Math.random());
			if (owner.allVisuals.get(no) instanceof EntityVisual) {
				EntityVisual p = (EntityVisual) owner.allVisuals.get(no);
				if (!p.isAlive() || !p.isSteerable())
					continue;
				Node n = p.getNode();
				if (n == null || (!AppState.currentScene.isInScene(n) && !n.isVisible()))
					return null;
				return p.getCameraView();
			}
		}
		return null;
	}

	/**
	 * Counts down the timers of the pooled cameras and removes the expired ones.
	 * 
	 * @param seconds
	 * @param ignore the current camera
	 * @return the remaining camera with the lowest priority value, or null
	 */
	private BaseCamera expireCameras(float seconds, BaseCamera ignore) {
		BaseCamera best = null;
		int size = pool.size();
		for (int i = 0; i < size; i++) {
			BaseCamera c = pool.get(i);
			// update the timer
			c.timer -= seconds;
			// Any camera other than the current one expires once its timer reaches zero.
			boolean expired = c.timer <= 0 && c != ignore;
			if (ignore != null)
				expired = expired || (c == ignore && ignore.timer <= 0);
			if (expired) {
				// drop the expired camera
				removeAt(i);
				size--;
				// Steps the index back because removal shifted the next entry into slot i.
				i--;
			}
			else if (best == null || c.priority < best.priority)
				best = c;
		}
		return best;
	}

}
