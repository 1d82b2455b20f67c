/*
 * Menu action that, when entered, tells the owning cockpit screen to finish the mission.
 */
package nl.veltabex.pacf.cockpit;

import nl.veltabex.gfx.android.core.menu.MenuAction;

class PauseAction extends MenuAction {
    final CockpitScreen owner;

    PauseAction(CockpitScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onEnter() {
        owner.finishMission();
    }
}
