package nl.veltabex.gfx.android.core;

/**
 * Removes each visited node from the renderer's scene.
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
