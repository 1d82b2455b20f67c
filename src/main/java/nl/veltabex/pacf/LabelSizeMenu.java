/*
 * Text button for choosing the label size factor from five fixed steps between 0.6 and 1.5.
 * Options, selection and cycler are static and shared. refreshLabel reads the factor from the
 * mission state, snaps it to the nearest step and redraws, and LabelSizeStepListener calls it
 * after each change.
 */
package nl.veltabex.pacf;

import app.moga.util.ItemCycler;
import app.moga.util.Selectable;

import java.util.ArrayList;

import nl.veltabex.gfx.android.core.menu.TextButton;

public class LabelSizeMenu extends TextButton {
    static class LabelSizeOption implements Selectable {
        public float value;
        public String label;
        public LabelSizeOption(float value, String label){
            this.value = value;
            this.label = label;
        }
        @Override
        public boolean isSelectable() {
            return true;
        }
    }
    static private ArrayList<LabelSizeOption> options = new ArrayList<>();
    static {
        options.add(new LabelSizeOption(0.6f, "X-Small"));
        options.add(new LabelSizeOption(0.8f, "Small"));
        options.add(new LabelSizeOption(1.0f, "Normal"));
        options.add(new LabelSizeOption(1.2f, "Large"));
        options.add(new LabelSizeOption(1.5f, "X-Large"));
    }
    static LabelSizeOption selected;
    static ItemCycler<LabelSizeOption> selector = new ItemCycler<LabelSizeOption>(options);
    public LabelSizeMenu() {
        super("Object gamma", 0);
        setListener(new LabelSizeStepListener(this));
        refreshLabel();
    }
    /**
     * Returns the option closest to the value, keeping the earlier one on ties. For example, 1.4
     * gives X-Large (delta 0.1 against 0.2 for Large), 0.65 gives X-Small, and anything above 1.5
     * also gives X-Large.
     */
    private static LabelSizeOption nearestOption(float value){
        int result = 0;
        float minDelta = Float.MAX_VALUE;
        int i=0;
        for(LabelSizeOption option : options){
            float temp = Math.abs(option.value - value);
            if(temp < minDelta){
                result = i;
                minDelta = temp;
            }
            ++i;
        }
        return options.get(result);
    }
    public void refreshLabel(){
        // Reselecting from the stored factor keeps the shared selection in step with the mission
        // state even if the factor was set elsewhere.
        selected = nearestOption(MissionScene.missionState.getLabelSizeFactor());
        setText("< Label size: " + selected.label + " >");
    }
}
