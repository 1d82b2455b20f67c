/*
 * Input listener for the stereo 3D button. A tap cycles the shared static mode with forward set to
 * true and a hold with it set to false. The owning button then relabels itself, saves the mode and
 * notifies the renderer.
 */
package nl.veltabex.pacf;

import nl.veltabex.gfx.android.core.menu.InputListenerAdapter;

class StereoModeArrows extends InputListenerAdapter
{
    final Stereo3DMenu owner;

    StereoModeArrows(Stereo3DMenu arrayOfPresetSelectors)
    {
        this.owner = arrayOfPresetSelectors;
    }

    private void cycleMode(boolean forward)
    {
        Stereo3DMenu.currentMode = Stereo3DMenu.modeSelector.cycle(Stereo3DMenu.currentMode, forward);
        owner.updateDisplay();
    }

    @Override
    public void onTap()
    {
        cycleMode(true);
    }

    @Override
    public void onHold()
    {
        cycleMode(false);
    }
}
