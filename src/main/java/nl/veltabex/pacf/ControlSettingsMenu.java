/*
 * Builds the control settings screen from a stick sensitivity option, a stick mode option and a
 * MOGA options button, and refreshes that button's visibility from the MOGA connection state
 * whenever the screen lays itself out.
 */
package nl.veltabex.pacf;

import app.base.MogaInput;
import app.physics.listeners.ActionHandler;
import nl.veltabex.gfx.android.core.menu.MenuItem;
import nl.veltabex.gfx.android.core.menu.TextButton;

public class ControlSettingsMenu extends MenuScreen
{
    private final StickSensitivityOption tiltMenu;
    private final StickModeMenu gamepadMenu;
    private final TextButton mogaButton;

    public ControlSettingsMenu()
    {
        tiltMenu = (StickSensitivityOption) addButton(new StickSensitivityOption());
        gamepadMenu = (StickModeMenu) addButton(new StickModeMenu());

        mogaButton = addButton("MOGA Options", new OptionsButton(this));

        layout();
    }

    @Override
    public void layout()
    {
        boolean connected = MogaInput.isConnected();
        // Hidden rather than removed, so a later layout that finds a controller connected shows
        // the button again.
        mogaButton.setVisibility(connected ? MenuItem.Visibility.VISIBLE : MenuItem.Visibility.HIDDEN);
        super.layout();
    }

    @Override
    public void attachTo(ActionHandler task)
    {
        gamepadMenu.centerText();
        tiltMenu.centerText();

        super.attachTo(task);
    }

    @Override
    public String getName()
    {
        return "ControlSettingsMenu";
    }

}
