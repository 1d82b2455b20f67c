/*
 * Menu button that shows the mission's crosshair mode (Off, Fixed, Aim) as a cycling text choice.
 * Options, selection and cycler are static, so every instance shares them. CrosshairStepListener
 * moves the selection, saves its value to the mission state and calls refreshLabel to redraw.
 */
package nl.veltabex.pacf;

import app.moga.util.ItemCycler;
import app.moga.util.Selectable;

import java.util.ArrayList;

import nl.veltabex.gfx.android.core.menu.TextButton;

public class CrosshairMenu extends TextButton {
    static class CrosshairOption implements Selectable {
        public int value;
        public String label;
        public CrosshairOption(int value, String label){
            this.value = value;
            this.label = label;
        }
        @Override
        public boolean isSelectable() {
            return true;
        }
    }
    static private ArrayList<CrosshairOption> options = new ArrayList<>();
    static {
        options.add(new CrosshairOption(0, "Off"));
        options.add(new CrosshairOption(1, "Fixed"));
        options.add(new CrosshairOption(2, "Aim"));
    }
    static CrosshairOption selected;
    static ItemCycler<CrosshairOption> selector = new ItemCycler<CrosshairOption>(options);
    public CrosshairMenu() {
        super("Object gamma", 0);
        setListener(new CrosshairStepListener(this));
        refreshLabel();
    }
    public void refreshLabel(){
        // The stored value is used directly as a list index, which works because each option's
        // value equals its position (0, 1, 2); any other stored value makes options.get throw.
        int index = MissionScene.missionState.getCrossHair();
        // The cycler steps from the stored choice, as LabelSizeMenu's does.
        selected = options.get(index);
        setText("< Cross hair: " + options.get(index).label + " >");
    }
}
