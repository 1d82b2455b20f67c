package nl.veltabex.pacf;

import nl.veltabex.gfx.android.core.menu.ClickListener;

/**
 * Opens the game options screen for the given menu's screen, passing on its refresh task.
 */
class OptionsButton extends ClickListener
{
    final ControlSettingsMenu menu;

    OptionsButton(ControlSettingsMenu controlSettingsMenu)
    {
        this.menu = controlSettingsMenu;
    }

    @Override
    public void onClick() {
        super.onClick();
        PNFActivity.gameMenu.show(menu.getScreen(), menu.refreshTask);
    }
}
