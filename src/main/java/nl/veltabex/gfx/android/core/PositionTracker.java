/*
 * Reports whether the tracked placement moved more than THRESHOLD units since the last call, or
 * whether a different placement is now being passed; reset makes the next call report a change.
 */
package nl.veltabex.gfx.android.core;

import app.scene.api.Placement;
import nl.veltabex.types.Vector3;

public class PositionTracker {
    private static final float THRESHOLD = 5f;
    private Placement lastMaterial;
    /**
     * The MAX_VALUE sentinel makes the first position comparison report a change.
     */
    private final Vector3 lastPosition = new Vector3(Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE);

    public boolean hasChanged(final Placement material) {
        // Switching placements returns true without storing the new position, so the next call
        // compares against the previous placement's last position.
        if (lastMaterial != material) {
            lastMaterial = material;
            return true;
        }

        Vector3 newPosition = material.position();
        boolean changed = !lastPosition.isWithin(newPosition, THRESHOLD);
        lastPosition.copyFrom(newPosition);

        return changed;
    }

    public void reset() {
        lastPosition.set(Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE);
        lastMaterial = null;
    }
}
