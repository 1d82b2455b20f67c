package app.camera;

import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.types.CornerBoundingBox;
import nl.veltabex.types.Vector3;

/**
 * Randomised start and end offsets for a chase move, sized from the entity's bounds.
 */
public class CameraSway {
	private boolean flipX, flipY;
	private float swayX;
	private float swayY;
	private float driftX;
	private float driftY;
	private boolean mirrored;
	private final EntityVisual entity;
	private float depthA, depthB;

	public CameraSway(EntityVisual cam) {
		entity = cam;
		reset();
	}

	private boolean randomCoin() {
		return Math.random() > 0.5 ? true : false;
	}

	public void apply(Vector3 pos, Vector3 dir) {
		// Only fields are overwritten; the vectors act as start and end positions.
		pos.x = driftX * (flipX ? -1 : 1);
		dir.x = driftY * (flipX ? -1 : 1);

		pos.z = depthA;
		dir.z = depthB;
		pos.y = swayX * (flipY ? 1 : -1);
		dir.y = -swayY * (flipY ? 1 : -1);
	}

	public void reset() {
		// size the sway and drift from the entity's bounds
		CornerBoundingBox bounds = entity.getNode().getBounds();
		swayX = bounds.radius * 3;
		swayY = bounds.radius * 1;
		driftX = bounds.getWidth() * 2;
		driftY = bounds.getWidth() * 1;
		mirrored = randomCoin();
		// Non-mirrored moves drift five and three times wider, e.g. a width of 2 gives driftX 20
		// and driftY 6.
		if (!mirrored) {
			driftX *= 5;
			driftY *= 3;
			depthA = bounds.getDepth() * 1;
			depthB = bounds.getDepth() * 2;
		} else {
			depthA = bounds.getDepth() * 0.6f;
			depthB = bounds.getDepth() * 0.3f;
		}

		// and randomly flip the positive sides around
		flipY = randomCoin();
		flipX = randomCoin();
	}

	/**
	 * Gets a value indicating if the drift is mirrored across the object.
	 * 
	 * @return boolean
	 */
	public boolean isMirrored() {
		return mirrored;
	}
}
