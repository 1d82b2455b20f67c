/*
 * Sound settings screen with a music selector, in-game and engine volume sliders and an audio
 * compatibility toggle, all backed by MissionScene.missionState through small action and binding
 * classes. The two text buttons start with empty text. Their labels come from the refresh methods,
 * which attachTo calls before the base attach and the actions call again after each change.
 */
package nl.veltabex.pacf;

import app.physics.listeners.ActionHandler;

import nl.veltabex.gfx.android.core.menu.TextButton;

public class SoundSettingsMenu extends MenuScreen {
    private final TextButton musicSelector,
            compatibilitySelector;
    private final LabelledValueItem inGameVolumeSlider;
    private final LabelledValueItem engineVolumeSlider;

    public SoundSettingsMenu() {
        musicSelector = addButton("",
                new MusicSelectorAction(this));
        inGameVolumeSlider = (LabelledValueItem)
                addButton(new LabelledValueItem(
                        "In-game volume",
                        new InGameVolumeBinding(this)));
        engineVolumeSlider = (LabelledValueItem)
                addButton(new LabelledValueItem(
                        "Engine volume",
                        new EngineVolumeBinding(this)));
        compatibilitySelector = addButton("",
                new CompatibilityToggleAction(this));
        layout();
    }

    final void refreshMusicLabel() {
        String mode;
        int sel = MissionScene.missionState.getIngameMusicSelect();
        // Values map as follows: 0 is Theme, 1 is Heroic, 2 or more is Urban, -2 is OFF, and
        // anything else, including -1 and values below -2, is Mix.
        if (sel == 0)
            mode = "Theme";
        else if (sel == 1)
            mode = "Heroic";
        else if (sel >= 2)
            mode = "Urban";
        else if (sel == -2)
            mode = "OFF";
        else
            mode = "Mix";
        musicSelector.setText("< In-game music: " + mode + " >");
    }

    final void refreshCompatibilityLabel() {
        //	0 == android default audio
        String mode = MissionScene.missionState.getSoundSystem() == 0 ? "< Android >" : "< Android 4.3 >";
        compatibilitySelector.setText(mode);
    }

    @Override
    public void attachTo(ActionHandler switchTo) {
        refreshMusicLabel();
        inGameVolumeSlider.refresh(false);
        refreshCompatibilityLabel();
        super.attachTo(switchTo);
    }

    @Override
    public String getName() {
        return "SoundSettingsMenu";
    }
}
