/*
 * Turns the current InputKeys state into at most one menu action per call, with repeat throttling.
 * Directions are tested in a fixed order and buttons last, so when several are held the last
 * matching test wins. The repeat timer and last action are static, shared by every resolver
 * instance.
 */
package nl.veltabex.gfx.android.core.menu;

public class InputResolver {

    public static final int REPEAT_DELAY = 400;
    private static final float THRESHOLD = 0.33f;

    private static int repeatTimer;
    private static InputAction lastAction = InputAction.NONE;

    enum Axis {
        AXIS_X,
        AXIS_Y
    }

    public enum InputAction {
        NONE, NEXT, PREV, SELECT,
        CHANGE_NEXT, CHANGE_PREV,
        MENU_BACK
    }

    /**
     * parseKeys true makes left and right change the value while up and down move focus; false
     * swaps these roles. For example, with parseKeys false, holding the d-pad up gives CHANGE_PREV
     * and holding left gives PREV.
     */
    public InputAction resolve(float dt, boolean parseKeys) {
        InputAction action = InputAction.NONE;

        final Axis axis;
        if (parseKeys) {
            axis = Axis.AXIS_X;
        } else {
            axis = Axis.AXIS_Y;
        }

        if (InputKeys.dpadLeft.isPressed() ||
                InputKeys.axisX < -THRESHOLD ||
                InputKeys.axisX2 < -THRESHOLD) {
            if (axis == Axis.AXIS_X) {
                action = InputAction.CHANGE_PREV;
            } else {
                action = InputAction.PREV;
            }
        }

        if (InputKeys.dpadRight.isPressed() ||
                InputKeys.axisX > THRESHOLD ||
                InputKeys.axisX2 > THRESHOLD) {
            if (axis == Axis.AXIS_X) {
                action = InputAction.CHANGE_NEXT;
            } else {
                action = InputAction.NEXT;
            }
        }

        if (InputKeys.dpadUp.isPressed() ||
                InputKeys.axisY < -THRESHOLD ||
                InputKeys.axisY2 < -THRESHOLD) {
            if (axis == Axis.AXIS_Y) {
                action = InputAction.CHANGE_PREV;
            } else {
                action = InputAction.PREV;
            }
        }

        if (InputKeys.dpadDown.isPressed() ||
                InputKeys.axisY > THRESHOLD ||
                InputKeys.axisY2 > THRESHOLD) {
            if (axis == Axis.AXIS_Y) {
                action = InputAction.CHANGE_NEXT;
            } else {
                action = InputAction.NEXT;
            }
        }

        // B takes priority over the select buttons and over any direction held at the same time.
        if (isTriggered(InputKeys.buttonB)) {
            action = InputAction.MENU_BACK;
        } else if (isTriggered(InputKeys.buttonA) ||
                isTriggered(InputKeys.buttonX) ||
                isTriggered(InputKeys.buttonY) ||
                isTriggered(InputKeys.buttonL1) ||
                isTriggered(InputKeys.buttonL2) ||
                isTriggered(InputKeys.buttonR1) ||
                isTriggered(InputKeys.buttonR2) ||
                isTriggered(InputKeys.buttonSelect)) {
            action = InputAction.SELECT;
        }

        // Suppress a repeated action until the repeat delay has passed
        if (repeatTimer > 0) {
            // Holding one direction at dt 0.016 fires on the first frame, then returns NONE while
            // the timer drops 16 per frame from 400; the frame that finds it at 0 fires again, 26
            // frames after the first.
            repeatTimer -= dt * 1000f;
            if (action == lastAction) return InputAction.NONE;
        }
        // Any result that gets here, NONE included, restarts the timer; so releasing for one frame
        // records NONE, and the next press of the same action fires at once.
        repeatTimer = REPEAT_DELAY;
        lastAction = action;
        return action;
    }

    /**
     * A button with a bound InputListener is left to that listener and never counts here; an
     * unbound one counts on every frame it is held, so only the repeat timer throttles it.
     */
    private boolean isTriggered(KeyHold btn) {
        if (btn.hasState()) return false;
        return btn.isPressed();
    }

    /**
     * Clears the throttle so the next non-NONE action is returned immediately.
     */
    public void reset() {
        lastAction = InputAction.NONE;
        repeatTimer = 0;
    }
}
