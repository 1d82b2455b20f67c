/*
 * Runnable that shows the main menu, with null for both arguments, when run.
 */
package nl.veltabex.pacf;

class MessageDisplayTask implements Runnable
{
    final ScoreScreen owner;

    MessageDisplayTask(ScoreScreen scoreScreen)
    {
        this.owner = scoreScreen;
    }

    @Override
    public void run()
    {
        PNFActivity.mainMenu.show(null, null);
    }
}
