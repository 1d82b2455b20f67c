package app.base;

/**
 * Stand-in for the interstitial ad: no ad service is available here, so no ad is ever loaded
 * or shown.
 */
public class InterstitialManager
{
	private static final InterstitialManager instance = new InterstitialManager();

	public static InterstitialManager getInstance()
	{
		return instance;
	}

	public void load()
	{
	}

	public boolean isShowing()
	{
		return false;
	}

	public void show()
	{
	}
}
