/*
 * Map selection handler: choosing an entity visual points the simulation's tracking camera at it
 * and puts the cockpit screen into spectating mode, while any other selection is ignored.
 */
package nl.veltabex.pacf.cockpit;

import app.designer.traversal.MapVisitable;
import nl.veltabex.android.designer.map.SelectionHandler;
import nl.veltabex.core.entity.EntityVisual;

class VisualSelectListener implements SelectionHandler {
    final CockpitScreen owner;

    VisualSelectListener(CockpitScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onSelect(MapVisitable visual) {
        if (visual instanceof EntityVisual) {
            owner.sim.trackingCamera.setEntity((EntityVisual) visual);
            owner.spectating = true;
        }
    }
}
