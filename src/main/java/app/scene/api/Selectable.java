/*
 * Tracks a selected flag and answers point-containment and visibility queries.
 */
package app.scene.api;

import nl.veltabex.types.Vector3;

public interface Selectable {

    void setSelected(boolean selected);

    boolean isSelected();

    boolean contains(Vector3 position);

    boolean isVisible();
}
