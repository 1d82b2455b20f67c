/*
 * Menu action that forwards to the cockpit's next-button action only while the select button is
 * held; otherwise entering it does nothing.
 */
package nl.veltabex.pacf.cockpit;

import nl.veltabex.gfx.android.core.menu.InputKeys;
import nl.veltabex.gfx.android.core.menu.MenuAction;

class ToggleAction extends MenuAction {
    final CockpitScreen owner;

    ToggleAction(CockpitScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onEnter() {
        if (InputKeys.buttonSelect.isPressed()) {
            owner.nextButton.onEnter();
        }
    }
}
