package nl.veltabex.pacf.config;

/**
 * Damage and speed of the ordnance, read through MissionScene.material.
 */
public class AmmoMaterial {
	public float bulletSpeed = 184;		// units per second of a gun round before its muzzle speed is set
	public int gunDamage = 4;			// AAA shell, as the mission's flakDamage that ships hand their flak guns
	public int bombDamage = 120;
	/**
	 * Plain fields with no checks; any int is taken as it stands.
	 */
	public int rocketDamage = 40;
	public int heavyShellDamage = 20;	// shells above this count as heavy
}
