/*
 * A Selectable that ignores selection changes and always reports that it is selected, visible and
 * containing any position.
 */
package app.scene.api;

import nl.veltabex.types.Vector3;

public class DefaultSelectable implements Selectable {
    @Override
    public void setSelected(boolean selected) {

    }

    @Override
    public boolean isSelected() {
        return true;
    }

    @Override
    public boolean contains(Vector3 position) {
        return true;
    }

    @Override
    public boolean isVisible() {
        return true;
    }
}
