/*
 * Builds the display settings screen from two gamma options, told apart by the boolean each
 * receives, plus label size and crosshair options. Each time the screen is attached, attachTo
 * centres the two gamma labels and refreshes the other two labels before handing over to the base
 * attach.
 */
package nl.veltabex.pacf;

import app.physics.listeners.ActionHandler;

/**
 * Display related settings.
 */
public class DisplaySettingsMenu extends MenuScreen
{
    private final GammaMenu primaryToggle;
    private final GammaMenu secondaryToggle;
    private final LabelSizeMenu resolutionMenu;
    private final CrosshairMenu displayOptions;

    public DisplaySettingsMenu()
    {
        primaryToggle = (GammaMenu) addButton(new GammaMenu(true));
        secondaryToggle = (GammaMenu) addButton(new GammaMenu(false));
        resolutionMenu = (LabelSizeMenu) addButton(new LabelSizeMenu());
        displayOptions = (CrosshairMenu) addButton(new CrosshairMenu());

        layout();
    }

    @Override
    public void attachTo(ActionHandler task)
    {
        primaryToggle.centerText();
        secondaryToggle.centerText();
        resolutionMenu.refreshLabel();
        displayOptions.refreshLabel();

        super.attachTo(task);
    }

    @Override
    public String getName()
    {
        return "DisplaySettingsMenu";
    }

}
