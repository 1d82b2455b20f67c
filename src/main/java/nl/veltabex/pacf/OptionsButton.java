/*
 * Menu action that, on enter, runs the base behaviour and then shows the game menu with the
 * control settings screen and that screen's refresh task.
 */
package nl.veltabex.pacf;

import nl.veltabex.gfx.android.core.menu.MenuAction;

class OptionsButton extends MenuAction
{
    final ControlSettingsMenu menu;

    OptionsButton(ControlSettingsMenu controlSettingsMenu)
    {
        this.menu = controlSettingsMenu;
    }

    @Override
    public void onEnter() {
        super.onEnter();
        PNFActivity.gameMenu.show(menu.getScreen(), menu.refreshTask);
    }
}
