/*
 * Menu action that, when entered, asks the owning cockpit screen to update its gear state.
 */
package nl.veltabex.pacf.cockpit;

import nl.veltabex.gfx.android.core.menu.MenuAction;

class CloseAction extends MenuAction {
    final CockpitScreen owner;

    CloseAction(CockpitScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onEnter() {
        owner.updateGearState();
    }
}
