/*
 * Tracks a list of buttons and moves a focus pick among them from gamepad input read through
 * MogaInput. startPolling schedules a timer task every 100 ms; pollInput watches for MogaInput
 * connecting or disconnecting and posts focus setup or clearing to the UI thread, then resolves
 * navigation input and posts next, previous or select actions there too. focusedButton holds the
 * current pick and only gets real Android focus while MogaInput reports a connection.
 */
package app.base;

import android.view.View;
import android.widget.Button;

import app.ui.ActivityHelper;
import nl.veltabex.gfx.android.core.menu.InputResolver;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class GamepadFocusManager {
    private static final int BUTTON_LIMIT = 100;
    private final ArrayList<Button> buttons = new ArrayList<>();
    private final TimerTask pollTask = new IdleTask(this);
    private final Runnable nextAction = new Starter(this);
    private final Runnable prevAction = new Refresher(this);
    private final Runnable selectAction = new ClickRunner(this);
    private final InputResolver input = new InputResolver();
    private final Timer pollTimer = new Timer("pollMoga");
    /**
     * Connection state from the previous poll, so setup and clearing are posted only when it
     * changes.
     */
    private boolean wasConnected;
    Button focusedButton;

    private void updateFocus() {
        if (focusedButton == null) {
            return;
        }

        if (MogaInput.isConnected()) {
            focusedButton.requestFocus();
        }
    }

    final void onConnected() {
        // Connecting always restarts at the first button, so at least one button must have been
        // added.
        focusedButton = buttons.get(0);
        updateFocus();
        input.reset();
    }

    final void pollInput() {
        MogaInput.update();

        boolean isConnected = MogaInput.isConnected();
        if (!isConnected) {
            if (wasConnected) {
                wasConnected = false;
                ActivityHelper.runOnUiThread(new FocusClearer(this));
            }
            return;
        }

        if (!wasConnected) {
            wasConnected = true;
            ActivityHelper.runOnUiThread(new ShowFocusTask(this));
        }

        if (wasConnected) {
            // At most one of the three actions is posted per poll.
            InputResolver.InputAction nav = input.resolve(0.1f, true);
            if (nav == InputResolver.InputAction.NEXT) {
                ActivityHelper.runOnUiThread(nextAction);
            } else if (nav == InputResolver.InputAction.PREV) {
                ActivityHelper.runOnUiThread(prevAction);
            } else if (nav == InputResolver.InputAction.SELECT) {
                ActivityHelper.runOnUiThread(selectAction);
            }
        }
    }

    public void focusPrevious() {
        if (focusedButton == null) {
            focusedButton = buttons.get(0);
        } else {
            // A button not in the list gives indexOf -1, so this becomes -2 and wraps to the last
            // button, as index 0 does.
            int idx = buttons.indexOf(focusedButton) - 1;
            if (idx < 0) {
                idx = buttons.size() - 1;
            }
            focusedButton = buttons.get(idx);
        }
        updateFocus();
    }

    public void startPolling() {
        wasConnected = false;
        // Nothing is scheduled with no buttons; a cancelled Timer or an already scheduled
        // TimerTask cannot be scheduled again, so this works once per instance.
        if (buttons.size()>0) pollTimer.schedule(pollTask, 0, 100);
    }

    public void stopPolling() {
        pollTimer.cancel();
        pollTimer.purge();
    }

    void setButtonsFocusable(boolean focusable) {
        for (Button btn : buttons) {
            btn.setFocusable(focusable);
            btn.setFocusableInTouchMode(focusable);
        }
    }

    public void addButton(Button button) {
        if (!buttons.contains(button)) {
            buttons.add(button);
        }
    }

    public void focusNext() {
        if (focusedButton == null) {
            focusedButton = buttons.get(0);
        } else {
            // Wraps from the last button to the first; a button not in the list gives -1 + 1, so
            // the first.
            int idx = buttons.indexOf(focusedButton) + 1;
            if (idx >= buttons.size()) {
                idx = 0;
            }
            focusedButton = buttons.get(idx);
        }
        updateFocus();
    }

    public void focusNextEnabled() {
        do {
            // Keeps stepping until the pick is enabled and VISIBLE, so at least one such button
            // must exist for the loop to end.
            focusNext();
        } while (!focusedButton.isEnabled() || focusedButton.getVisibility() != View.VISIBLE);
    }

    public void focusPreviousEnabled() {
        do {
            focusPrevious();
        } while (!focusedButton.isEnabled() || focusedButton.getVisibility() != View.VISIBLE);
    }
}
