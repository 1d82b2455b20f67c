/*
 * Configures GunActuator as a three-barrel mount with its own turret model and fire sound heard to
 * 400. Leads are clamped to 3..30, the resting elevation is 5, and the turn rate cap is 1.2
 * instead of 5.
 */
package nl.veltabex.pacf.entities.actuators;

import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.types.Vector3;
import app.scene.api.Movable;

public class HeavyTripleBarrelGun extends GunActuator {
    static Vector3 barrelOffset = new Vector3(0.0f, 1.69411f, 0.30475f);

    public HeavyTripleBarrelGun(EntityVisual vis, Vector3 rootOffset, float restHeading, float trackRange) {
        super(vis.world, vis, "raw/yamato_gun_obj", rootOffset, barrelOffset, restHeading, 5000, trackRange, MissionScene.missionStateDisplay.gunShellType,
                1);

        // Three axes make fireSalvo spread the outer barrels by one degree to each side.
        final Vector3[] barrelAxes = new Vector3[3];
        barrelAxes[0] = new Vector3(-1.12241f, 4.154680f, 0.0078730f);
        barrelAxes[1] = new Vector3(0.0f, 4.154680f, -0.0078730f);
        barrelAxes[2] = new Vector3(1.12241f, 4.154680f, 0.0078730f);
        fireSound = "raw/rec_16inchgun.wav";
        soundRange = 400;
        setBarrelAxes(barrelAxes, 4);
        // A target 50 away gives a lead of 2, clamped to 3, which fails the track.
        setAim(3, 5, 30);
        reloadTimer.setPeriod(5000);
        node.setViewDistance(500);
        barrelNode.setViewDistance(500);

        maxTurnRate = 1.2f;
    }

    @Override
    public int getReloadTime(final Movable movable) {
        movable.getMaterial().set(3, 2, 1, 1);
        // A slower flash that lasts 350 against the default 250.
        movable.setSpeed(14);

        return 350;
    }
}
