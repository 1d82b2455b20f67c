/*
 * Configures GunActuator as a three-barrel mount with its own model, barrel offset and axes. It
 * otherwise matches HeavyTripleBarrelGun, with leads of 3..30, a 5000 reload period and a turn cap
 * of 1.2.
 */
package nl.veltabex.pacf.entities.actuators;

import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.types.Vector3;
import app.scene.api.Movable;

public class TripleBarrelGun extends GunActuator {
	static Vector3 barrelOffset = new Vector3(0.0f, 1.157f, .057f);

	public TripleBarrelGun(EntityVisual vis, Vector3 rootOffset, float restHeading, float trackRange) {
		super(vis.world, vis, "raw/ncarolgun_obj", rootOffset, barrelOffset, restHeading, 5000, trackRange, MissionScene.missionStateDisplay.gunShellType,
				1);

		final Vector3[] barrelAxes = new Vector3[3];
		barrelAxes[0] = new Vector3(-1.039f, 4.400f, -.007f);
		barrelAxes[1] = new Vector3(-0.026f, 4.414f, -.007f);
		// Unlike the heavy mount, these axes are not symmetric about the centre.
		barrelAxes[2] = new Vector3(0.962f, 4.425f, -.022f);
		fireSound = "raw/rec_16inchgun.wav";
		soundRange = 400;
		setBarrelAxes(barrelAxes, 4);
		setAim(3, 5, 30);
		reloadTimer.setPeriod(5000);
		node.setViewDistance(500);
		barrelNode.setViewDistance(500);

		maxTurnRate = 1.2f;
	}

	@Override
	public int getReloadTime(final Movable movable) {
		movable.getMaterial().set(3, 2, 1, 1);
		movable.setSpeed(14);

		// The flash lasts 350 against the default 250.
		return 350;
	}
}
