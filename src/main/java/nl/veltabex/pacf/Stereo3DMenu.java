/*
 * Menu button for choosing a stereo 3D mode that all instances share: off, left/right or
 * top/bottom. The static mode list, cycler and current mode are set up once at class load.
 * updateDisplay relabels the button, saves the mode id to the preferences under stereo3dmode and
 * tells the renderer to apply it.
 */
package nl.veltabex.pacf;

import app.moga.util.ItemCycler;
import app.moga.util.Selectable;
import app.prefs2.Prefs;
import nl.veltabex.gfx.android.core.Renderer;
import nl.veltabex.gfx.android.core.menu.TextButton;

import java.util.ArrayList;

public class Stereo3DMenu extends TextButton
{
    /**
     * The available 3D stereo modes
     */
    private static ArrayList<StereoMode> modes = new ArrayList<StereoMode>();
    /**
     * The selector for looping through modes.
     */
    static ItemCycler<StereoMode> modeSelector;
    static StereoMode currentMode;

    static
    {
        modes.add(new StereoMode(0, "OFF"));
        modes.add(new StereoMode(1, "Left/Right"));
        modes.add(new StereoMode(2, "Top/Bottom"));

        modeSelector = new ItemCycler<StereoMode>(modes);
        currentMode = modes.get(0);
    }

    public Stereo3DMenu() {
        super("3D mode", 0);
        setScale(95, 8, false);
        setListener(new StereoModeArrows(this));
        // Also runs at construction, so creating the button saves the current mode and notifies
        // the renderer before any input arrives.
        updateDisplay();
    }

    public void updateDisplay()
    {
        setText("< " + currentMode.label + " >");
        Prefs.putInt("stereo3dmode", currentMode.id);
        Renderer.updateStereoMode();
    }

    static class StereoMode implements Selectable
    {
        public int id;
        public String label;

        public StereoMode(int i, String s)
        {
            id = i;
            label = s;
        }

        @Override
        public boolean isSelectable()
        {
            return true;
        }
    }
}
