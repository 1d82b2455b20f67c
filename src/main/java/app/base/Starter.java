/*
 * Runnable that moves gamepad focus forward to the next enabled button on the shared manager.
 */
package app.base;

class Starter implements Runnable
{
    final GamepadFocusManager gpfm;

    Starter(GamepadFocusManager focusManager)
    {
        this.gpfm = focusManager;
    }

    @Override
    public void run()
    {
        this.gpfm.focusNextEnabled();
    }
}
