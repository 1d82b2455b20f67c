/*
 * Value source that ties the engine volume slider to the engine volume held in the shared
 * MissionScene.missionState.
 */
package nl.veltabex.pacf;

class EngineVolumeBinding implements LabelledValueItem.ValueSource {
    final SoundSettingsMenu soundMenu;

    EngineVolumeBinding(SoundSettingsMenu menu) {
        soundMenu = menu;
    }

    @Override
    public void setValue(int volume) {
        MissionScene.missionState.setEngineVolume(volume);
    }

    @Override
    public int getValue() {
        return MissionScene.missionState.getEngineVolume();
    }
}
