package app.base;

import app.core.scene.api.SceneRenderer;

/**
 * Told when the renderer has made a new sound manager, so that sounds can be loaded into it.
 */
public interface InterstitialListener
{
	/**
	 * Called for every new sound manager, so sounds are loaded again after each resume.
	 */
	void onInterstitialReady(SceneRenderer renderer);
}
