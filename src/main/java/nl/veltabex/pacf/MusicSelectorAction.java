/*
 * Cycles the in-game music selection through -2 to 2, forward on a tap and backward on a hold,
 * wrapping at both ends. It then refreshes the sound menu's label and restarts playback through
 * PNFActivity.updateMusic.
 */
package nl.veltabex.pacf;

import nl.veltabex.gfx.android.core.menu.InputListenerAdapter;

class MusicSelectorAction extends InputListenerAdapter {
    final SoundSettingsMenu soundMenu;

    MusicSelectorAction(SoundSettingsMenu menu) {
        super();
        soundMenu = menu;
    }

    @Override
    public void onTap() {
        int sel = MissionScene.missionState.getIngameMusicSelect() + 1;
        // A tap from 2 wraps to -2 (OFF); a hold from -2 wraps to 2.
        if (sel == 3)
            sel = -2;
        MissionScene.missionState.setIngameMusicSelect(sel);
        soundMenu.refreshMusicLabel();
        PNFActivity.updateMusic();
    }

    @Override
    public void onHold() {
        int sel = MissionScene.missionState.getIngameMusicSelect() - 1;
        if (sel == -3)
            sel = 2;
        MissionScene.missionState.setIngameMusicSelect(sel);
        soundMenu.refreshMusicLabel();
        PNFActivity.updateMusic();
    }
}
