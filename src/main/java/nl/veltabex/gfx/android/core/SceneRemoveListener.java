package nl.veltabex.gfx.android.core;

/**
 * Renders each node of the renderer's sorted scene layer.
 */
class SceneRemoveListener implements Attachable
{
	final Renderer engine;

	SceneRemoveListener(Renderer engine)
	{
		this.engine = engine;
	}

	@Override
	public void attachTo(SceneNode2 start)
	{
		engine.renderNode(start);
	}
}
