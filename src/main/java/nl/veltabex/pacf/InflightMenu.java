/*
 * Pause menu shown during a mission. Attaching it sets the game world's time scale to 0 and binds
 * the start button to an action that backs out. Its entries resume play, calibrate the stick, open
 * the controls, display and sound submenus, or abort the mission. The calibrate entry is hidden
 * while MogaInput reports a controller or while no mission renderer exists.
 */
package nl.veltabex.pacf;

import app.base.AppState;
import app.base.FloatListener;
import app.base.Game3dActivity;
import app.base.Menu;
import app.base.MogaInput;
import app.base.World;
import app.physics.listeners.ActionHandler;

import nl.veltabex.gfx.android.core.menu.InputKeys;
import nl.veltabex.gfx.android.core.menu.MenuItem;
import nl.veltabex.gfx.android.core.menu.TextButton;

public class InflightMenu extends Menu implements FloatListener {
    private final TextButton calibrateButton;

    public InflightMenu() {
        addButton("Play", new BackOption(this));
        // The calibrate button is kept in a field so layout and attachTo can show or hide it.
        calibrateButton = addButton("Calibrate stick", new ResetOption(this));
        // The submenus come from static PNFActivity fields, so those must be built before this
        // menu.
        addSubmenu("Controls...", PNFActivity.controlsMenu, refreshTask);
        addSubmenu("Display...", PNFActivity.displayMenu, refreshTask);
        addSubmenu("Sound...", PNFActivity.soundMenu, refreshTask);
        // abort mission:
        addButton("Abort mission", new AbortMissionAction(this));
    }

    @Override
    public void onBack() {
        Game3dActivity.postToUi(null);
        super.onBack();
    }

    @Override
    public void layout() {
        // Same visibility rule as attachTo, so relayouts follow controller connects and the
        // presence of a mission renderer.
        calibrateButton.setVisibility(MogaInput.isConnected() || PNFActivity.missionRenderer == null ? MenuItem.Visibility.HIDDEN : MenuItem.Visibility.VISIBLE);
        super.layout();
    }

    @Override
    protected World getDefaultScreen() {
        return AppState.currentScreen;
    }

    @Override
    public void attachTo(ActionHandler e) {
        calibrateButton.setVisibility(MogaInput.isConnected() || PNFActivity.missionRenderer == null ? MenuItem.Visibility.HIDDEN : MenuItem.Visibility.VISIBLE);
        super.attachTo(e);
        // Time scale 0 freezes the game world while the pause menu is up.
        PNFActivity.gameScene.setTimeScale(0);
        InputKeys.buttonStart.bind(new InflightResumeAction(this));
    }

    @Override
    public void onProgress(float elapsedSec) {
        // Unlike BriefingPrompter, super.onProgress is not called here; each frame only polls
        // input and updates the items.
        MogaInput.update();
        updateItems(elapsedSec, true);
    }

    @Override
    public String getName() {
        return "InflightMenu";
    }

    @Override
    protected float getSpacing() {
        return 92;
    }
}
