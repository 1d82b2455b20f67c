/*
 * Steps the owning settings menu's difficulty: a tap moves forward by one and a hold moves back by
 * one, both wrapping.
 */
package nl.veltabex.pacf;

import nl.veltabex.gfx.android.core.menu.InputListenerAdapter;

class DifficultyOption extends InputListenerAdapter {
    final SettingsMenu owner;

    DifficultyOption(SettingsMenu settingsMenu) {
        owner = settingsMenu;
    }

    @Override
    public void onTap() {
        owner.changeDifficulty(1);
    }

    @Override
    public void onHold() {
        owner.changeDifficulty(-1);
    }
}
