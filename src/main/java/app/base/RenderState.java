package app.base;

import nl.veltabex.gfx.android.core.MeshCache;
import nl.veltabex.gfx.android.core.ProgramRegistry;
import nl.veltabex.gfx.android.core.TextureManager;

/**
 * The engine's resource holders: textures, meshes and shader programs. Made on the UI thread
 * before the GL surface exists; handed to the Renderer and to each scene Listener.
 */
public class RenderState
{
	/**
	 * Final and made once per RenderState, so the Renderer and every Listener share the same
	 * holders.
	 */
	private final TextureManager textures = new TextureManager();
	private final MeshCache renderContext = new MeshCache();
	private final ProgramRegistry models = new ProgramRegistry();

	public TextureManager getTextures()
	{
		return textures;
	}

	public MeshCache getRenderContext()
	{
		return renderContext;
	}

	public ProgramRegistry getModels()
	{
		return models;
	}
}
