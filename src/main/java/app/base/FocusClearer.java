/*
 * Runnable that removes gamepad focus from the shared manager's focused button, makes the buttons
 * unfocusable and redraws that button.
 */
package app.base;

class FocusClearer implements Runnable
{

    final GamepadFocusManager gpfm;

    FocusClearer(GamepadFocusManager focusManager)
    {
        this.gpfm = focusManager;
    }

    @Override
    public void run()
    {
        // Does nothing when no button is focused.
        if(this.gpfm.focusedButton!=null)
        {
            this.gpfm.setButtonsFocusable(false);
            this.gpfm.focusedButton.clearFocus();
            this.gpfm.focusedButton.invalidate();
        }

    }

}
