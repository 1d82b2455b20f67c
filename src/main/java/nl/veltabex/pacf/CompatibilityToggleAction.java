/*
 * Input listener that flips the stored sound-system setting between 0 and 1 on either a tap or a
 * hold. It then refreshes the sound menu's label and reloads the current scene, cast to Renderer.
 */
package nl.veltabex.pacf;

import app.base.AppState;

import nl.veltabex.gfx.android.core.Renderer;
import nl.veltabex.gfx.android.core.menu.InputListenerAdapter;

class CompatibilityToggleAction extends InputListenerAdapter {
    final SoundSettingsMenu menu;

    CompatibilityToggleAction(SoundSettingsMenu soundMenu) {
        super();
        menu = soundMenu;
    }

    private void toggleCompatibility() {
        // 0 == android default audio
        MissionScene.missionState.setSoundSystem(MissionScene.missionState.getSoundSystem() == 0 ? 1 : 0);
        menu.refreshCompatibilityLabel();
        ((Renderer)
                AppState.currentScene).reload();

    }

    @Override
    public void onTap() {
        toggleCompatibility();
    }

    @Override
    public void onHold() {
        toggleCompatibility();
    }
}
