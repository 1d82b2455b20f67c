/*
 * Menu with a help entry and three controller toggles. Each toggle's listener flips a MogaInput
 * flag and then calls refreshLabels, which rewrites all three labels from MogaInput's current
 * flags.
 */
package nl.veltabex.pacf;

import app.base.MogaInput;
import app.physics.listeners.ActionHandler;
import nl.veltabex.gfx.android.core.menu.TextButton;

public class ControlsMenu extends MenuScreen {
    private final TextButton flipLookYOption;
    private final TextButton flipStickYOption;
    private final TextButton swapSticksOption;

    public ControlsMenu() {
        addButton("Help (show layout)", new ApplyScreen(this));
        swapSticksOption = addButton("swapSticks", new SwapSticksOption(this));
        flipStickYOption = addButton("flipStickY", new FlipStickYOption(this));
        flipLookYOption = addButton("flipLookY", new FlipLookYOption(this));
    }

    final void refreshLabels() {
        flipLookYOption.setText(MogaInput.isSwapLookY() ? "< Flip look Y: YES >" : "< Flip look Y: NO >");
        flipStickYOption.setText(MogaInput.isSwapControlY() ? "< Flip stick Y: YES >" : "< Flip stick Y: NO >");
        swapSticksOption.setText(MogaInput.isSwapSticks() ? "< Swap sticks: YES >" : "< Swap sticks: NO >");
    }

    @Override
    public void attachTo(ActionHandler scene) {
        // Labels are rebuilt on every attach, so they show the current MogaInput flags each time
        // the menu opens.
        refreshLabels();
        super.attachTo(scene);
    }

    @Override
    public void onProgress(float frames) {
        super.onProgress(frames);

        // On each progress tick, the menu backs out if no controller is connected, so it stays
        // open only while one is connected.
        if (!MogaInput.isConnected()) {
            onBack();
        }
    }
}
