/*
 * Attach callback that hands each node to the renderer's drawNode.
 */
package nl.veltabex.gfx.android.core;

class SceneDelegateListener implements Attachable
{
	final Renderer engine;

	SceneDelegateListener(Renderer engine)
	{
		this.engine = engine;
	}

	@Override
	public void attachTo(SceneNode2 start)
	{
		engine.drawNode(start);
	}
}
