/*
 * Places a camera at the followed entity's frame and eases its look angles toward targets on each
 * update. It stores the frame position in origin, the rotated view offset plus that position in
 * velocity, and the frame's forward axis in direction. Targets come from the second stick when
 * MogaInput reports a controller, and otherwise from touches passed to addOffset. applyOffset
 * recentres the targets and sets fastMode for quicker easing.
 */
package nl.veltabex.pacf.cockpit;

import app.base.AppState;
import app.base.MogaInput;
import app.camera.EntityCamera;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.gfx.android.core.Renderer;
import nl.veltabex.gfx.android.core.menu.InputKeys;
import nl.veltabex.types.Vector3;

/**
 * Camera used by the cockpit view
 * 
 */

public class CockpitCam extends EntityCamera
{
	private float yaw, pitch;
	private float yawAngle, pitchAngle;
	private boolean fastMode;
	private final Vector3 cameraOffset = new Vector3();
	Vector3 tmpPosition = new Vector3();

	public CockpitCam (EntityVisual followed)
	{
		super(followed);
	}

	/**
	 * Closes a share of the gap equal to delta time times speed, and snaps to target on overshoot:
	 * at delta 0.1 in slow mode, current 0 and target 50 give 10.
	 */
	public float smoothAngle (float target, float current)
	{
		float dist = Math.abs(current - target);
		float speed = fastMode ? 5 : 2;
		dist *= AppState.currentScene.getDeltaTime() * speed;
		if (current > target)
		{
			current -= dist;
			if (current <= target) return target;
		} else
		{
			current += dist;
			if (current >= target) return target;
		}
		return current;
	}

	@Override
	public boolean update (float delta)
	{
		if (MogaInput.isConnected())
		{
			yawAngle = 0;
			pitchAngle = InputKeys.axisX2 * 100;

			// Yaw follows the Y axis only when the pitch target is outside a ±10 dead band, and is
			// floored at -20.
			if (pitchAngle > 10 || pitchAngle< -10)
			{
				yawAngle = InputKeys.axisY2 * (MogaInput.isSwapLookY() ? -1 : 1) * -80;

				if (yawAngle < -20) yawAngle = -20;
			} 
		}

		// --- relative camera (always looking forward)
		tmpPosition.copyFrom(getFrame().getRotation());
		
		Vector3 framePos=getFrame().getWorldPosition();
		
		origin.set(0, 0, 0);
		origin.rotate(tmpPosition);
		origin.add(framePos);

		yaw = smoothAngle(yawAngle, yaw);
		pitch = smoothAngle(pitchAngle, pitch);

		float cy = 60;

		cameraOffset.set(0, cy, 0);
		cameraOffset.rotate(yaw, 0, pitch);
		cameraOffset.rotate(tmpPosition);
		velocity.copyFrom(cameraOffset);
		velocity.add(framePos);

		direction.set(0, 0, 1);
		direction.rotate(tmpPosition);

		// --- update
		return true;
	}

	@Override
	public void applyOffset ()
	{
		super.applyOffset();

		// --- if moga connected, ignore regular pan/tilt
		if (MogaInput.isConnected()) return;

		yawAngle = 0;
		pitchAngle = 0;
		fastMode = true;
	}

	public Vector3 getCameraOffset ()
	{
		return cameraOffset;
	}

	@Override
	public void addOffset (float xScroll, float yScroll, float x, float y)
	{
		super.addOffset(xScroll, yScroll, x, y);

		fastMode = false;

		if (MogaInput.isConnected()) return;

		float maxX = Renderer.viewWidth * 0.5f;
		float maxY = Renderer.viewHeight * 0.5f;
		float ax = x - maxX;
		float ay = y - maxY;

		// A zero-size view or a touch on either centre line clears both targets; on an 800x480
		// view, a touch at (600, 120) gives yaw 30 and pitch 50.
		if (maxX == 0 || maxY == 0 || ax == 0 || ay == 0)
		{
			yawAngle = 0;
			pitchAngle = 0;
		} else
		{
			float dx = ax / maxX;
			float dy = ay / maxY;
			yawAngle = -dy * 60f;
			if (yawAngle< -25) yawAngle = -25;
			pitchAngle = dx * 100;
		}
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString ()
	{
		return "cockpitCam";
	}
}
