/*
 * Runnable that clicks the button the shared GamepadFocusManager currently holds as focused.
 */
package app.base;

class ClickRunner implements Runnable
{

    final GamepadFocusManager gpfm;

    ClickRunner(GamepadFocusManager focusManager)
    {
        this.gpfm = focusManager;
    }

    @Override
    public void run()
    {
        this.gpfm.focusedButton.performClick();
    }

}
