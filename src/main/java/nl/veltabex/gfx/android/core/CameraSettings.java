/*
 * Constant Tuple3 that always returns the components 3, 60 and 5000.
 */
package nl.veltabex.gfx.android.core;

import app.scene.api.Tuple3;

final class CameraSettings implements Tuple3
{
	@Override
	public float getX()
	{
		return 3;
	}

	@Override
	public float getY()
	{
		return 60;
	}

	@Override
	public float getZ()
	{
		return 5000.0f;
	}
}
