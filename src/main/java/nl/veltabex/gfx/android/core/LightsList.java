package nl.veltabex.gfx.android.core;

import java.util.ArrayList;

/**
 * The lights of one render node. Each light's world position is derived from that node's
 * transform.
 */
public class LightsList extends ArrayList<Light>
{
	private long frame = -99999L;
	private final RenderNode container;

	public LightsList( RenderNode container )
	{
		this.container = container;
	}

	// Transforms every light's position into world space, at most once per frame
	public void prepareWorldPositionsForFrame()
	{
		long currentFrame = RenderLoop.getFrame();
		if ( frame == currentFrame )
		{
			return;
		}
		frame = currentFrame;
		int size = size();
		for ( int i = 0; i < size; i++ )
		{
			Light light = get( i );
			container.localToWorld( light.getPosition(), light.getWorldPosition() );
		}
	}
}
