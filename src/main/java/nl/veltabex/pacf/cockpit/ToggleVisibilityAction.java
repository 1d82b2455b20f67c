/*
 * Menu action that toggles the simulation between paused and running: a speed of zero sets the
 * time scale to 1, and any other speed sets it to 0.
 */
package nl.veltabex.pacf.cockpit;

import nl.veltabex.gfx.android.core.menu.MenuAction;

class ToggleVisibilityAction extends MenuAction {
    final CockpitScreen owner;

    ToggleVisibilityAction(CockpitScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onEnter() {
        if (owner.sim.getSpeed() == 0)
            owner.sim.setTimeScale(1);
        else
            owner.sim.setTimeScale(0f);
    }
}
