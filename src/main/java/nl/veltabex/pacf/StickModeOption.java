/*
 * Flips the mission state's absolute-stick flag and refreshes the owner's label. Both tap and hold
 * call the base onTap first and then perform the same toggle.
 */
package nl.veltabex.pacf;

import nl.veltabex.gfx.android.core.menu.MenuAction;

class StickModeOption extends MenuAction {
    final StickModeMenu owner;

    StickModeOption(StickModeMenu stickModeMenu) {
        owner = stickModeMenu;
    }

    @Override
    public void onEnter() {
        boolean enabled = !MissionScene.missionState.isStickAbsolute();
        MissionScene.missionState.setStickAbsolute(enabled);
        owner.centerText();
    }

    @Override
    public void onTap() {
        super.onTap();
        onEnter();
    }

    @Override
    public void onHold() {
        super.onTap();
        onEnter();
    }
}
