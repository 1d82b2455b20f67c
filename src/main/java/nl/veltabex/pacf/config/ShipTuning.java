package nl.veltabex.pacf.config;

/**
 * Tracking ranges of the AA mounts of carriers and battleships (flak mounts use the primary
 * range, machine guns the secondary one), read through MissionScene.tuning.
 */
public class ShipTuning {
	/**
	 * Each battleship value is 50 above the carrier's; primary is 100 above secondary on both.
	 */
	public float carrierGunPrimary = 350;
	public float carrierGunSecondary = 250;
	public float battleshipGunPrimary = 400;
	public float battleshipGunSecondary = 300;
}
