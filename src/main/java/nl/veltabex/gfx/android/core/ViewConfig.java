/*
 * Fixed placement with the eye at (5000, 5000, 10), the target 100 units further along y, and up
 * along z. The getters return the stored vectors themselves, so a caller that changes one changes
 * this placement.
 */
package nl.veltabex.gfx.android.core;

import app.scene.api.Placement;
import app.scene.api.Tuple3;
import nl.veltabex.types.Vector3;

final class ViewConfig implements Placement
{
	Vector3 eyePosition = new Vector3(5000, 5000, 10);
	Vector3 targetPosition = new Vector3(5000, 5100, 10);
	Vector3 upVector = new Vector3(0, 0, 1);

	@Override
	public Tuple3 getSpace()
	{
		return Renderer.DEFAULT_CAMERA;
	}

	@Override
	public Vector3 getScale()
	{
		return upVector;
	}

	@Override
	public Vector3 getRotation()
	{
		return targetPosition;
	}

	@Override
	public Vector3 position()
	{
		return eyePosition;
	}
}
