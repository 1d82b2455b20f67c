/*
 * Runnable that asks the InterstitialManager singleton to load when run.
 */
package app.base;

final class GameUpdateTask implements Runnable
{
    @Override
    public void run()
    {
        InterstitialManager.getInstance().load();
    }
}
