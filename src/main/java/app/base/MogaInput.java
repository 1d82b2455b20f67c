/*
 * Holds static state for a MOGA controller and copies its stick axes and buttons into the shared
 * InputKeys at most once per rendered frame. update() is the per-frame entry point: it skips
 * repeat calls within one frame id, refreshes connection state, shows a connect or lost message on
 * the current scene, sets whether touch is disabled and whether InputKeys is active, then writes
 * the axes and updates each mapped KeyHold. loadSettings reads the swap, invert and sensitivity
 * values from Prefs, and their setters write them back. pause, resume and disconnect forward to
 * the controller only while one is held.
 */
package app.base;

import android.content.Context;
import app.moga.util.Color2;
import app.prefs2.Prefs;
import app.core.scene.api.SceneRenderer;
import com.bda.controller.Controller;
import nl.veltabex.gfx.android.TouchManager;
import nl.veltabex.gfx.android.core.Renderer;
import nl.veltabex.gfx.android.core.menu.InputKeys;
import nl.veltabex.gfx.android.core.menu.InputListener;
import nl.veltabex.gfx.android.core.menu.KeyHold;
import nl.veltabex.gfx.android.core.menu.Menu;

/**
 * Static wrapper around the MOGA controller that copies its axes and buttons
 * into InputKeys once per frame.
 */
public class MogaInput
{
    private static Controller controller;          // null when no MOGA hardware present

    // In-app MOGA connection status
    private static  boolean     connected       = false;
    /**
     * True when controller state 4 reads 1; it picks the PRO wording of the connect message.
     */
    private static  boolean     proConnected    = false;
    private static  boolean     swapSticks      = false;
    private static  boolean     invertLookY     = false;
    private static  boolean     invertControlY  = false;

    /**
     * Suppresses the connect and lost messages on the first update, and again after
     * markFirstUpdate, so an existing connection is not announced.
     */
    private static  boolean firstUpdate = true;

    /**
     * Kept within 1..10 by clampSensitivity after every load or set.
     */
    private static int sensitivity = 5;
    private static boolean enabled  = true;

    // frame dedup
    private static long lastFrame = -1;
    /**
     * update() and applyDefaults() walk the KeyHolds in this order.
     */
    private static  KeyHold[] buttonMap =
            {
                    InputKeys.buttonA,
                    InputKeys.buttonB,
                    InputKeys.buttonX,
                    InputKeys.buttonY,
                    InputKeys.buttonStart,
                    InputKeys.buttonSelect,
                    InputKeys.buttonL1,
                    InputKeys.buttonR1,
                    InputKeys.buttonL2,
                    InputKeys.buttonR2,
                    InputKeys.buttonL3,
                    InputKeys.buttonR3,
                    InputKeys.dpadLeft,
                    InputKeys.dpadRight,
                    InputKeys.dpadUp,
                    InputKeys.dpadDown,
            };


    /**
     * With no controller, all four axes are zeroed so old stick values do not carry over.
     */
    private static void applyAxes(Controller controller)
    {
        if (controller == null)
        {
            InputKeys.axisX     = 0;
            InputKeys.axisY     = 0;
            InputKeys.axisX2    = 0;
            InputKeys.axisY2    = 0;
            return;
        }

        InputKeys.axisX     = controller.getAxisValue(0);   //Left stick X
        InputKeys.axisY     = controller.getAxisValue(1);   //Left stick Y
        InputKeys.axisX2    = controller.getAxisValue(11);  //Right stick X
        InputKeys.axisY2    = controller.getAxisValue(14);  //Right stick Y

        // Apply swap + invert preferences in-app
        if (isEnabled())
        {
            // Exchanges the sticks; for example left (0.3, -0.5) and right (0.9, 0.1) become left
            // (0.9, 0.1) and right (0.3, -0.5).
            if (swapSticks)
            {
                float t;
                t = InputKeys.axisX;  InputKeys.axisX  = InputKeys.axisX2;  InputKeys.axisX2  = t;
                t = InputKeys.axisY;  InputKeys.axisY  = InputKeys.axisY2;  InputKeys.axisY2  = t;
            }

            // Runs after the swap, so it negates whichever stick's Y value now sits in axisY.
            if (invertControlY)
            {
                InputKeys.axisY = -InputKeys.axisY;
            }
        }
    }

    /**
     * A stored int becomes true only when it is exactly 1; a missing sensitivity reads as 0 and is
     * clamped up to 1.
     */
    public static void loadSettings() {
        swapSticks  = Prefs.getInt("moga_swapsticks",  0) == 1;
        invertControlY   = Prefs.getInt("moga_swapControlY",   0) == 1;
        invertLookY   = Prefs.getInt("moga_swapLookY",   0) == 1;
        sensitivity = Prefs.getInt("moga_sensitivity", 0);
        clampSensitivity();
    }

    /**
     * Each setter stores the new value in Prefs at once.
     */
    static public void setSwapLookY(boolean invertLookY) {
        MogaInput.invertLookY = invertLookY;
        Prefs.putInt("moga_swapLookY", MogaInput.invertLookY ? 1 : 0);
    }

    static public void setSwapSticks(boolean swapSticks) {
        MogaInput.swapSticks = swapSticks;
        Prefs.putInt("moga_swapsticks", MogaInput.swapSticks ? 1 : 0);
    }

    static public boolean isSwapLookY() {
        return invertLookY;
    }

    static public boolean isSwapSticks() {
        return swapSticks;
    }

    public static boolean isConnected() {
        return connected;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isProConnected() {
        return proConnected;
    }

    /** Releases the controller. */
    public static void disconnect() {
        // Setting the field to null after exit turns update, pause and resume into no-ops and
        // makes a second disconnect harmless.
        if (controller != null) {
            controller.exit();
            controller = null;
        }
    }

    /** Pauses the controller. */
    public static void pause() {
        if (controller != null) controller.onPause();
    }

    /** Resumes the controller. */
    public static void resume() {
        if (controller != null) controller.onResume();
    }

    /**
     * Returns false only when the current screen's Menu differs by reference before and after the
     * buttons update, so a caller knows its menu changed. Returns true when no controller is held
     * or this frame was already sampled.
     */
    static public boolean update()
    {
        boolean result = true;

        if (controller == null) return result; // no hardware — nothing to do
        // A lastFrame of -1 means no frame has been sampled yet; a matching frame id means the
        // KeyHolds were already updated this frame.
        if(lastFrame!= -1 && lastFrame==Renderer.getFrameId())
        {
            //Got the input already this frame, do not resample the input
            return true;
        }
        lastFrame = Renderer.getFrameId();

        Menu menu       = currentState();
        // The previous state is kept so the messages below fire only on a change.
        boolean wasConnected = connected;

        // state 1: connection, state 4: product version (1 = PRO)
        connected   = controller != null && controller.getState(1) == 1;
        proConnected= controller != null && controller.getState(4) == 1;

        SceneRenderer pscreen = (AppState.currentScene==null)?null:AppState.currentScene;

        if(pscreen!=null)
        {
            // A message appears only on a transition between disconnected and connected, never on
            // the first update.
            if (!wasConnected && isConnected() && !firstUpdate) {
                pscreen.showMessage(isProConnected() ? "MOGA-PRO connected!" : "MOGA-Pocket connected!", Color2.GREEN, 8.0f);
            } else if (wasConnected && !isConnected() && !firstUpdate) {
                pscreen.showMessage("MOGA connection lost!", Color2.RED, 10.0f);
            }
        }

        firstUpdate = false;

        // Prevent touch screen click showing
        TouchManager.touchDisabled = isConnected();
        InputKeys.active           = isConnected();

        applyAxes(controller);

        // Buttons: delegate to each KeyHold's update
        for (int i = 0; i < buttonMap.length; i++)
        {
            buttonMap[i].update(controller);
        }

        // Compared by reference to catch a screen or menu change made by the button updates.
        Menu menu2 = currentState();
        if(menu2!=menu)
            result = false;

        return result; // false when the menu changed during this update
    }

    static public void markFirstUpdate() {
        firstUpdate = true;
    }

    /** Returns the current screen's Menu, or null if none. */
    private static Menu currentState()
    {
        // Any null link in the screen, physics and menu chain gives null instead of throwing.
        return AppState.currentScreen == null ? null : AppState.currentScreen.getPhysics() == null ? null : AppState.currentScreen.getPhysics().getMenu();
    }

    private static void clampSensitivity()
    {
        // For example, 0 becomes 1 and 15 becomes 10.
        if (sensitivity < 1) sensitivity = 1;
        if (sensitivity > 10) sensitivity = 10;
    }

    public static int getSensitivity() {
        return sensitivity;
    }

    public static boolean isSwapControlY() {
        return invertControlY;
    }

    public static void setSwapControlY(boolean invertControlY) {
        MogaInput.invertControlY = invertControlY;
        Prefs.putInt("moga_swapControlY", MogaInput.invertControlY ? 1 : 0);
    }

    /**
     * The Context is not used; this only releases the controller.
     */
    public static void onDestroy(final Context App) {
        disconnect();
    }

    public static void applyDefaults() {
        // Unbinds every mapped key by binding it to InputListener.NONE.
        int i=0;
        while (i < buttonMap.length) {
            buttonMap[i].bind(InputListener.NONE);
            i ++;
        }
    }

    /**
     * Clamping comes before saving, so the value written to Prefs stays within 1..10.
     */
    public static void setSensitivity(int sensitivity) {
        MogaInput.sensitivity = sensitivity;
        clampSensitivity();
        Prefs.putInt("moga_sensitivity", MogaInput.sensitivity);
    }

    /**
     * Controls only whether applyAxes applies the swap and invert settings; it is not saved to
     * Prefs.
     */
    public static void setEnabled(boolean enabled) {
        MogaInput.enabled = enabled;
    }

}
