/*
 * Menu action that, when entered, resets the owning cockpit screen's weapons.
 */
package nl.veltabex.pacf.cockpit;

import nl.veltabex.gfx.android.core.menu.MenuAction;

class ResetAction extends MenuAction {
    final CockpitScreen owner;

    ResetAction(CockpitScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onEnter() {
        owner.weapons.reset();
    }
}
