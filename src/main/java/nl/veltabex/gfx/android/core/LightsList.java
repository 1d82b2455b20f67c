/*
 * Keeps a list of Camera entries owned by one SceneNode2. That node converts each entry's
 * position, together with its offset, through localToWorld.
 */
package nl.veltabex.gfx.android.core;

import java.util.ArrayList;

public class LightsList extends ArrayList<Camera>
{
	/**
	 * Frame id of the last pass; the sentinel start value lets the first call run.
	 */
	private long frame = -99999L;
	private final SceneNode2 container;

	public LightsList( SceneNode2 container )
	{
		this.container = container;
	}

	// Transforms every light's position into world space, at most once per frame
	public void prepareWorldPositionsForFrame()
	{
		long currentFrame = Renderer.getFrameId();
		if ( frame == currentFrame )
		{
			return;
		}
		frame = currentFrame;
		int size = size();
		for ( int i = 0; i < size; i++ )
		{
			Camera light = get( i );
			container.localToWorld( light.getPosition(), light.getOffset() );
		}
	}
}
