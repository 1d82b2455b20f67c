/*
 * Button that shows whether the stick mode is absolute or relative; the constructor calls
 * centerText, which replaces the initial text with the mission state's current mode.
 */
package nl.veltabex.pacf;

import nl.veltabex.gfx.android.core.menu.TextButton;

public class StickModeMenu extends TextButton {
    public StickModeMenu() {
        super("< Stick: Absolute >", 0);
        setListener(new StickModeOption(this));
        centerText();
    }

    public void centerText() {
        setText(MissionScene.missionState.isStickAbsolute() ? "< Stick: Absolute >" : "< Stick: Relative >");
    }
}
