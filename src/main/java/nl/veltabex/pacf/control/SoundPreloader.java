/*
 * Loads the mission's sounds into the renderer once the interstitial is ready, first as loops and
 * then as one-shot sounds. Before each load, the static AudioTrackSoundPool.loadedPath is set to
 * that file's base name. That field is shared and overwritten for every file, so each assignment
 * must stay directly before the load it names.
 */
package nl.veltabex.pacf.control;

import app.soundpool.AudioTrackSoundPool;
import app.base.InterstitialListener;
import app.core.scene.api.SceneRenderer;

public class SoundPreloader implements InterstitialListener
{
    @Override
    public void onInterstitialReady(SceneRenderer r)
    {
        AudioTrackSoundPool.loadedPath = "rec_flightloop1";
        r.loadLoop("raw/rec_flightloop1.wav");
        r.loadLoop("raw/rec_flightloop1.wav");
        AudioTrackSoundPool.loadedPath = "rec_mgun";
        r.loadLoop("raw/rec_mgun.wav");
        r.loadLoop("raw/rec_mgun.wav");
        AudioTrackSoundPool.loadedPath = "rec_flak";
        r.loadLoop("raw/rec_flak.wav");
        AudioTrackSoundPool.loadedPath = "rec_divebomb";
        r.loadLoop("raw/rec_divebomb.wav");
        AudioTrackSoundPool.loadedPath = "rec_bombfly";
        r.loadLoop("raw/rec_bombfly.wav");
        AudioTrackSoundPool.loadedPath = "rec_hit1";
        // From here on, files are loaded with loadSound instead of loadLoop.
        r.loadSound("raw/rec_hit1.wav");
        AudioTrackSoundPool.loadedPath = "rec_hit2";
        r.loadSound("raw/rec_hit2.wav");
        AudioTrackSoundPool.loadedPath = "rec_16inchgun";
        r.loadSound("raw/rec_16inchgun.wav");
        AudioTrackSoundPool.loadedPath = "rec_gun";
        r.loadSound("raw/rec_gun.wav");
        AudioTrackSoundPool.loadedPath = "rec_explosion";
        r.loadSound("raw/rec_explosion.wav");
        AudioTrackSoundPool.loadedPath = "rec_flakair";
        r.loadSound("raw/rec_flakair.wav");
        AudioTrackSoundPool.loadedPath = "rec_raid";
        r.loadSound("raw/rec_raid.wav");
        AudioTrackSoundPool.loadedPath = "rec_seashell";
        r.loadSound("raw/rec_seashell.wav");
    }
}
