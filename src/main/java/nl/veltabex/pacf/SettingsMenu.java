/*
 * Root settings menu with a difficulty entry that shows the mission state's difficulty name,
 * submenus for controls, display and sound, and a privacy entry that runs PrivacyAction.
 */
package nl.veltabex.pacf;

import app.physics.listeners.ActionHandler;
import nl.veltabex.gfx.android.core.menu.TextButton;

public class SettingsMenu extends MenuScreen {
    private final TextButton difficultyOption;

    public SettingsMenu() {
        difficultyOption = addButton("", new DifficultyOption(this));
        addSubmenu("Controls...", PNFActivity.controlsMenu, refreshTask);
        addSubmenu("Display...", PNFActivity.displayMenu, refreshTask);
        addSubmenu("Sound...", PNFActivity.soundMenu, refreshTask);
        addStartItem("Privacy...", new PrivacyAction(this), refreshTask);
        refreshDifficultyLabel();
    }

    /**
     * The difficulty wraps within 0 to 2: from 0 with −1 it becomes 2, and from 2 with +1 it
     * becomes 0.
     */
    void changeDifficulty(int delta) {
        int nextIndex = MissionScene.missionState.getDifficulty() + delta;
        if (nextIndex < 0) {
            nextIndex = 2;
        }

        if (nextIndex > 2) {
            nextIndex = 0;
        }

        MissionScene.missionState.setDifficulty(nextIndex);
        refreshDifficultyLabel();
    }

    private void refreshDifficultyLabel() {
        difficultyOption.setText("< Difficulty: " + MissionScene.missionState.getDifficultyName() + " >");
    }

    @Override
    public void attachTo(ActionHandler scene) {
        // The label is rebuilt on each attach, so it always shows the mission state's current
        // difficulty.
        refreshDifficultyLabel();
        super.attachTo(scene);
    }

    @Override
    public String getName() {
        return "SettingsRoot";
    }
}
