package nl.veltabex.pacf.config;

/**
 * Muzzle speeds and reload levels of the AA guns, read through MissionScene.settings.
 */
public class GunSettings {
	public float gunRange = 800;		// muzzle speed of machine gun bullets
	public float flakRange = 600;		// muzzle speed of flak shells
	public boolean gunsEnabled = true;
	public int playerGunLevel = 3;		// reload delay grows with the level
	public int enemyGunLevel = 3;
	/**
	 * Flak defaults to one level below the guns on both sides, so its reload delay is shorter.
	 */
	public int playerFlakLevel = 2;
	public int enemyFlakLevel = 2;
	public int lightGunType = 2;		// bullet damage of the light guns
}
