/*
 * Tracks one controller key from frame to frame and reports press and release edges to a bound
 * InputListener. update must be called each frame with the current Controller, or with null to
 * treat the key as up. The static activeKey and the per-key timer keep the same key from firing
 * onEnter again within 400 ms.
 */
package nl.veltabex.gfx.android.core.menu;

import android.view.KeyEvent;
import app.base.AppState;
import com.bda.controller.Controller;

public class KeyHold {

    private static int repeatDelay = 400;
    private static int activeKey = -1;
    private final int keyCode;
    private boolean pressed = false;
    private int repeatTimer;
    private InputListener state = InputListener.NONE;

    public KeyHold(int key) {
        this.keyCode = key;
    }

    public void update(Controller c) {
        if (repeatTimer > 0 && AppState.currentScene != null) {
            repeatTimer -= (AppState.currentScene.getDeltaTime() * 1000f);
        }
        // A null controller clears pressed without calling onLeave.
        if (c == null) {
            pressed = false;
        } else {
            boolean p = c.getKeyCode(keyCode) == KeyEvent.ACTION_DOWN;
            // On a press edge onRelease is called first, then onEnter, unless this same key was
            // the last to fire and its timer has not run out.
            if (p && !pressed) {
                state.onRelease();
                if (activeKey != keyCode || repeatTimer <= 0) {
                    activeKey = keyCode;
                    repeatTimer = repeatDelay;
                    state.onEnter();
                }
            } else if (!p && pressed) {
                state.onLeave();
            }
            pressed = p;
        }
    }

    public boolean isPressed() {
        return pressed;
    }

    public void bind(InputListener sh) {
        this.state = sh;
    }

    /**
     * False until bind replaces the default NONE listener; once bound, InputResolver ignores this
     * key.
     */
    public boolean hasState() {
        return state != InputListener.NONE;
    }

}
