/*
 * Value source that ties the in-game volume slider to the stored in-game music volume, the same
 * volume that PNFActivity passes when it posts music.
 */
package nl.veltabex.pacf;

class InGameVolumeBinding implements LabelledValueItem.ValueSource {
    final SoundSettingsMenu soundMenu;

    InGameVolumeBinding(SoundSettingsMenu menu) {
        soundMenu = menu;
    }

    @Override
    public void setValue(int volume) {
        MissionScene.missionState.setIngameMusicVolume(volume);
    }

    @Override
    public int getValue() {
        return MissionScene.missionState.getIngameMusicVolume();
    }
}
