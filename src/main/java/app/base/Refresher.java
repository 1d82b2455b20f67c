/*
 * Runnable that moves gamepad focus back to the previous enabled button on the shared manager.
 */
package app.base;

class Refresher implements Runnable
{
    final GamepadFocusManager gpfm;

    Refresher(GamepadFocusManager focusManager)
    {
        this.gpfm = focusManager;
    }

    @Override
    public void run()
    {
        this.gpfm.focusPreviousEnabled();
    }
}
