/*
 * Makes every managed button focusable, then focuses the first one through onConnected.
 */
package app.base;

class ShowFocusTask implements Runnable {

    final GamepadFocusManager owner;

    ShowFocusTask(GamepadFocusManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.setButtonsFocusable(true);
        owner.onConnected();
    }

}
