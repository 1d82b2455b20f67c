/*
 * Global gamepad input state kept in static fields: an active flag, two analog stick positions and
 * one KeyHold per button or d-pad direction, each keyed by its Android KeyEvent code.
 * InputResolver reads the holds and axes to pick menu actions, and Menu checks active before
 * handling any input.
 */
package nl.veltabex.gfx.android.core.menu;

import android.view.KeyEvent;

public class InputKeys {

    /**
     * When false, Menu.updateItems drops focus and returns without resolving any action.
     */
    public static boolean active;
    public static Runnable backHandler;
    /**
     * Stick deflections; InputResolver treats a value beyond plus or minus 0.33 on either stick as
     * a direction press.
     */
    public static float axisX;
    public static float axisY;
    public static float axisX2;
    public static float axisY2;

    public static KeyHold buttonA = new KeyHold(KeyEvent.KEYCODE_BUTTON_A);
    public static KeyHold buttonB = new KeyHold(KeyEvent.KEYCODE_BUTTON_B);
    public static KeyHold buttonX = new KeyHold(KeyEvent.KEYCODE_BUTTON_X);
    public static KeyHold buttonY = new KeyHold(KeyEvent.KEYCODE_BUTTON_Y);
    public static KeyHold buttonStart = new KeyHold(KeyEvent.KEYCODE_BUTTON_START);
    public static KeyHold buttonSelect = new KeyHold(KeyEvent.KEYCODE_BUTTON_SELECT);
    public static KeyHold buttonL3 = new KeyHold(KeyEvent.KEYCODE_BUTTON_THUMBL);
    public static KeyHold buttonR3 = new KeyHold(KeyEvent.KEYCODE_BUTTON_THUMBR);
    public static KeyHold buttonL1 = new KeyHold(KeyEvent.KEYCODE_BUTTON_L1);
    public static KeyHold buttonL2 = new KeyHold(KeyEvent.KEYCODE_BUTTON_L2);
    public static KeyHold buttonR1 = new KeyHold(KeyEvent.KEYCODE_BUTTON_R1);
    public static KeyHold buttonR2 = new KeyHold(KeyEvent.KEYCODE_BUTTON_R2);

    public static KeyHold dpadLeft = new KeyHold(KeyEvent.KEYCODE_DPAD_LEFT);
    public static KeyHold dpadRight = new KeyHold(KeyEvent.KEYCODE_DPAD_RIGHT);
    public static KeyHold dpadUp = new KeyHold(KeyEvent.KEYCODE_DPAD_UP);
    public static KeyHold dpadDown = new KeyHold(KeyEvent.KEYCODE_DPAD_DOWN);

}
