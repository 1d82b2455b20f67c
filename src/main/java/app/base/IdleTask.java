/*
 * Timer task that asks the shared GamepadFocusManager to poll input each time it fires.
 */
package app.base;

import java.util.TimerTask;

class IdleTask extends TimerTask
{
    final GamepadFocusManager gpfm;

    IdleTask(GamepadFocusManager focusManager)
    {
        this.gpfm = focusManager;
    }

    @Override
    public void run()
    {
        this.gpfm.pollInput();
    }

}
