/*
 * Menu action that triggers the cockpit's previous-button action while the select button is held,
 * and otherwise resets the weapons.
 */
package nl.veltabex.pacf.cockpit;

import nl.veltabex.gfx.android.core.menu.InputKeys;
import nl.veltabex.gfx.android.core.menu.MenuAction;

class ShowControlAction extends MenuAction {
    final CockpitScreen owner;

    ShowControlAction(CockpitScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onEnter() {
        if (InputKeys.buttonSelect.isPressed()) {
            owner.prevButton.onEnter();
        } else {
            owner.weapons.reset();
        }
    }
}
