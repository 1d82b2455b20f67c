package nl.veltabex.pacf.display;

import app.effects.ParticleEffects;
import app.scene.api.Movable;
import app.scene.api.Node;
import nl.veltabex.types.Vector3;

/**
 * A hangar spawner takes care of visual effects in the hangar scene that aren't
 * an actual part of the hangar.
 *
 */
public class HangarSpawner {
    /**
     * Movable that the shadows follow, together with the shared sway value.
     */
    private final Movable spawnNode;
    private final SwayValue origin;
    private final Node hangarModel;

    HangarSpawner(Node model, Movable highlightColor, SwayValue origin) {
        this.spawnNode = highlightColor;
        this.origin = origin;
        this.hangarModel =model;
    }

    /**
     * Places a shadow on the ground (z = 0) under the given position, uses b as its z scale and r,
     * g as its rotation, and attaches it to the hangar.
     */
    void spawnPlane(float r, float g, float b, Vector3 worldPosition) {
        Node shadow = ParticleEffects.getInstance().createShadow();

        shadow.position().copyFrom(worldPosition);
        shadow.position().z=0f;
        shadow.getScale().z=b;
        shadow.getRotation().set(r,g,1);
        shadow.setVisible(true);

        hangarModel.addChild(shadow);

        shadow.addListener(new PositionUpdater(shadow,spawnNode,origin));
    }
}
