/*
 * Holds the camera at a point given in the frame's local space and aims it at a second entity.
 * update skips the inherited update, so distance and offsets have no effect and it always returns
 * true.
 */
package app.camera;

import app.scene.api.Node;
import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.types.Vector3;

/**
 * A camera that looks from a fixed point to a moving entity.
 *
 */
public class LookAtFromCamera extends OffsetCamera {
    private final Vector3 fromPos;
    private final Entity lookAt;

    public LookAtFromCamera(EntityVisual entity, Vector3 loc, Entity lookAt) {
        super(entity);
        this.lookAt = lookAt;
        this.fromPos = loc;
    }

    @Override
    public boolean update(float seconds) {
        Node frame = getFrame();
        // Recomputed on each update, so the point moves with the frame.
        frame.localToWorld(fromPos, origin);
        enforceMinHeight();
        velocity.copyFrom(lookAt.getPosition());
        direction.set(0, 0, 1);
        return true;
    }

    @Override
    public String toString() {
        return "LookAtFrom";
    }
}
