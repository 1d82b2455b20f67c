package app.base;

/**
 * Called once per world step with the step's time scale (a screen's ticker).
 */
public interface FloatListener
{
	/**
	 * startScreen sets the listener as the world's ticker; value is that step's time scale.
	 */
	void onProgress(float value);
}
