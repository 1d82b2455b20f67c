/*
 * Runnable that re-shows the owning ControlsMenu's current screen after clearing its focus;
 * ApplyScreen queues it to run after loading.
 */
package nl.veltabex.pacf;

class ApplyRunnable implements Runnable {
    final ApplyScreen screen;
    ApplyRunnable(ApplyScreen screen){
        this.screen = screen;
    }
    @Override
    public void run() {
        ControlsMenu controls = screen.screen;
        // Java evaluates getScreen() before clearFocus(), so the screen is read first and
        // clearFocus's result becomes show's second argument.
        controls.show(controls.getScreen(), screen.screen.clearFocus());
    }
}
