/*
 * Attach callback that hands each node to the renderer's enqueueNode.
 */
package nl.veltabex.gfx.android.core;

class SceneAddListener implements Attachable
{
	final Renderer engine;

	SceneAddListener(Renderer engine)
	{
		this.engine = engine;
	}

	@Override
	public void attachTo(SceneNode2 start)
	{
		engine.enqueueNode(start);
	}
}
