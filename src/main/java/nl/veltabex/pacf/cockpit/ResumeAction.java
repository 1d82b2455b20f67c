/*
 * Menu action that, when entered, fires the selected weapon of the owning cockpit screen.
 */
package nl.veltabex.pacf.cockpit;

import nl.veltabex.gfx.android.core.menu.MenuAction;

class ResumeAction extends MenuAction {
    final CockpitScreen owner;

    ResumeAction(CockpitScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onEnter() {
        owner.weapons.fireSelected();
    }
}
