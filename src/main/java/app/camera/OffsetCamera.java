package app.camera;

import app.scene.api.Node;
import nl.veltabex.core.entity.EntityVisual;

/**
 * A camera that lets you use the mouse to temporarily alter the view around the object.
 */
public class OffsetCamera extends FreeCamera {

	protected boolean active = false;
	protected boolean hasOffset = false;

	private float pendingYaw = 0;
	private float pendingPitch = 0;
	private float savedDistance = 5;

	public OffsetCamera(EntityVisual entity) {
		this(entity, null);
	}

	public OffsetCamera(EntityVisual entity, Node par) {
		super(entity, par);
	}

	/** offset should be in degrees */
	@Override
	public void addOffset(float yaw, float pitch, float mousex, float mousey) {
		hasOffset = true;
		pendingYaw = yaw;
		pendingPitch = pitch;
	}

	@Override
	public boolean update(float seconds) {
		// Ignores the parent result, so this camera always reports itself valid.
		super.update(seconds);
		active = false;
		return true;
	}

	@Override
	public void endDrag() {
		active = false;
		applyOffset();
	}

	@Override
	public void applyOffset() {
		if (!hasOffset)
			return;
		hasOffset = false;
		yawOffset += pendingYaw;
		pitchOffset += pendingPitch;
		pendingYaw = 0;
		pendingPitch = 0;
		// Stored pitch is held to plus or minus 89 degrees; FreeCamera further clamps the sum to
		// 85.
		if (pitchOffset > 89)
			pitchOffset = 89f;
		else if (pitchOffset < -89)
			pitchOffset = -89f;
	}

	@Override
	public void saveDistance() {
		savedDistance = distance;
	}

	/**
	 * @return the yaw offset including the pending offset
	 */
	@Override
	protected float getYawOffset() {
		return super.getYawOffset() + pendingYaw;
	}

	/**
	 * @return the pitch offset including the pending offset
	 */
	@Override
	protected float getPitchOffset() {
		return super.getPitchOffset() + pendingPitch;
	}

	@Override
	public void zoomBy(float z) {
		// Zoom is relative to the last saved distance, not the current one, so repeated calls
		// don't compound.
		setDistance(savedDistance * z);
		active = true;
	}
}
