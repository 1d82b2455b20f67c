/*
 * Keeps the player's settings in fields and mirrors each change into Prefs under a string key, so
 * they persist between runs. The constructor sets defaults, then loadPreferences reads every
 * stored value back, using its own fallback for each missing key, and applies the label font
 * scale. Setters write the field and the store together, except the sound system, which lives only
 * in Prefs. The user side also selects which of MissionScene's two side entities counts as the
 * player and which as the opponent.
 */
package nl.veltabex.pacf.config;

import app.prefs2.Prefs;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.gfx.android.core.text.Label;
import nl.veltabex.pacf.MessageQueue;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.resource.Resources2;

public class GamePreferences {

	private int lastMission;
	private int difficulty;
	private int userSide;
	private int ingameMusicVolume = 50;
	private int engineVolume = 80;
	private int ingameMusicSelect = -1;

	private boolean autoSorties;
	private int stickSensitivity;

	private float labelSizeFactor;

	private boolean stickAbsolute;

	private boolean soundEnabled;

	private int crossHair;

	/**
	 * These assignments are all overwritten by loadPreferences; with nothing stored, difficulty
	 * ends as 0, the Prefs fallback, not 1.
	 */
	public GamePreferences() {
		difficulty = 1;
		lastMission = 0;
		userSide = 0;
		ingameMusicVolume = 50;
		engineVolume = 80;
		ingameMusicSelect = -1;
		crossHair = 2;
		loadPreferences();
	}

	public boolean isAutoSorties() {
		return autoSorties;
	}

	public void setDifficulty(final int difficulty) {
		// Persisted before the field is updated through applyDifficulty.
		Prefs.putInt("Difficulty", difficulty);
		applyDifficulty(difficulty);
	}

	public String getDifficultyName() {
		// 0 gives easy and 1 normal; any other value, negative ones included, gives hard.
		if (difficulty == 0) {
			return MessageQueue.format(
					Resources2.Strings.difficulty_level_easy, null);
		} else if (difficulty == 1) {
			return MessageQueue.format(
					Resources2.Strings.difficulty_level_normal, null);
		} else {
			return MessageQueue.format(
					Resources2.Strings.difficulty_level_hard, null);
		}
	}

	public void setLastMission(final int mission) {
		this.lastMission = mission;
		Prefs.putInt("LastMissionSelected",this.lastMission);
	}

	public int getOpponentIndex() {
		// Side 0 maps to opponent 1; every other side maps to 0.
		return (userSide == 0 ? 1 : 0);
	}

	public Entity getOpponentEntity() {
		// Side 1 flies against usSide; any other side gets ijnSide, the mirror of getUserEntity.
		return (userSide == 1 ? MissionScene.usSide : MissionScene.ijnSide);
	}

	/**
	 * Not kept in a field; getSoundSystem reads it from Prefs on each call.
	 */
	public void setSoundSystem(int system) {	
		Prefs.putInt("soundsystem", system);
	}


	public void setStickSensitivity(final int sensitivity) {
		Prefs.putInt("StickSensitivity",sensitivity);
		this.stickSensitivity = sensitivity;
	}

	public int getLastMission() {
		return lastMission;
	}

	public int getDifficulty() {
		return difficulty;
	}

	public int getIngameMusicSelect()	{
		return ingameMusicSelect;
	}

	public int getIngameMusicVolume() {
		return ingameMusicVolume;
	}

	public int getSoundSystem()	{
		// Falls back to 1 when nothing is stored.
		return (int)Prefs.getInt("soundsystem",1);
	}

	public boolean isStickAbsolute() {
		return stickAbsolute;
	}

	public int getStickSensitivity() {
		return stickSensitivity;
	}

	public int getUserSide() {
		return userSide;
	}

	public Entity getUserEntity() {
		return (userSide == 0 ? MissionScene.usSide : MissionScene.ijnSide);
	}


	public void loadPreferences() {
		stickSensitivity=(int)Prefs.getInt("StickSensitivity",5);
		difficulty=(int)Prefs.getInt("Difficulty",0);
		userSide=(int)Prefs.getInt("userside",0);
		lastMission=(int)Prefs.getInt("LastMissionSelected",0);
		// Booleans are stored as ints, and only an exact 1 reads as true.
		autoSorties=Prefs.getInt("autosorties",0)==1;
		soundEnabled=Prefs.getInt("sound",1)==1;
		stickAbsolute=Prefs.getInt("stickabs",1)==1;
		ingameMusicVolume=Prefs.getInt("ingamemusicvolume",50);
		engineVolume=Prefs.getInt("enginevolume",80);
		ingameMusicSelect=Prefs.getInt("ingamemusicselect",-1);
		// Stored as a percentage, so 125 loads as 1.25.
		labelSizeFactor=Prefs.getInt("labelsizefactor",100)/100.0f;
		crossHair = Prefs.getInt("crossHair", 2);

		// Applied only here; setLabelSizeFactor stores the value without calling this.
		Label.setFontScale(labelSizeFactor);
		applyDifficulty(difficulty);
	}

	/**
	 * Only sets the field; setDifficulty and loadPreferences both route through it.
	 */
	private void applyDifficulty(final int difficulty) {
		this.difficulty = difficulty;
	}

	public void setAutoSorties(boolean sorties) {
		this.autoSorties = sorties;	
		Prefs.putInt("autosorties", (sorties?1:0));
	}

	public void setIngameMusicSelect(int select) {
		this.ingameMusicSelect = select;
		Prefs.putInt("ingamemusicselect",this.ingameMusicSelect);
	}

	public void setIngameMusicVolume(int volume) {
		this.ingameMusicVolume = volume;
		Prefs.putInt("ingamemusicvolume",ingameMusicVolume);
	}

	public int getEngineVolume() {
		return engineVolume;
	}

	public void setUserSide(int s) {
		this.userSide = s;
		Prefs.putInt("userside", userSide);
	}

	public void setSoundEnabled(boolean sound) {
		this.soundEnabled = sound;	
		Prefs.putInt("sound", (sound?1:0));
	}

	public boolean isSoundEnabled() {
		return soundEnabled;
	}

	public float getLabelSizeFactor()	{
		return labelSizeFactor;
	}

	public void setLabelSizeFactor(float f)	{
		labelSizeFactor=f;
		// Truncated to a whole percentage: 0.999 is stored as 99 and loads back as 0.99.
		Prefs.putInt("labelsizefactor", (int)(labelSizeFactor*100));
	}

	public void setStickAbsolute(boolean absolute) {
		this.stickAbsolute = absolute;	
		Prefs.putInt("stickabs", (absolute?1:0));
	}

	public int getCrossHair() {
		return crossHair;
	}

	public void setCrossHair(int type) {
		// Clamped to the range 0 to 2, so -3 is stored as 0 and 5 as 2.
		if (type < 0) type = 0;
		if (type > 2) type = 2;
		this.crossHair = type;
		Prefs.putInt("crossHair", type);
	}

	public void setEngineVolume(int vol) {
		// Clamped to 0..100 before storing, unlike the music volume, which is stored as given.
		if(vol<0)
			vol=0;
		if(vol>100)
			vol=100;
		this.engineVolume=vol;
		Prefs.putInt("enginevolume", engineVolume);
	}
}
