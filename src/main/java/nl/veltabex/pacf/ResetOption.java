/*
 * Menu action that recalibrates the cockpit sensors when a mission renderer exists, skips that
 * step when it is null, and then backs out of the in-flight menu.
 */
package nl.veltabex.pacf;

import nl.veltabex.gfx.android.core.menu.MenuAction;
import nl.veltabex.pacf.cockpit.CockpitScreen;

class ResetOption extends MenuAction {
    final InflightMenu owner;

    ResetOption(InflightMenu inflightMenu) {
        owner = inflightMenu;
    }

    @Override
    public void onEnter() {
        CockpitScreen cockpit = PNFActivity.missionRenderer;
        if (cockpit != null) {
            cockpit.recalibrateSensors();
        }
        owner.onBack();
    }
}
