/*
 * Text button that shows either object (ambient) gamma or sky gamma, chosen by the constructor
 * flag, as a choice from a fixed list. Both option lists are static and shared, while the
 * selection and cycler belong to each button. GammaStepListener cycles the selection, pushes its
 * value into LightingModel and calls centerText, which reloads gamma and snaps the label to the
 * closest listed option.
 */
package nl.veltabex.pacf;

import sky.lighting.LightingModel;

import app.moga.util.ItemCycler;
import app.moga.util.Selectable;

import java.util.ArrayList;

import nl.veltabex.gfx.android.core.menu.TextButton;

public class GammaMenu extends TextButton {
    static class GammaOption implements Selectable {
        public float value;
        public String label;
        public GammaOption(float value, String label){
            this.value = value;
            this.label = label;
        }
        @Override
        public boolean isSelectable() {
            return true;
        }
    }
    private final boolean isObject;
    private final ArrayList<GammaOption> options;
    private final String title;
    private static ArrayList<GammaOption> objectOptions = new ArrayList<GammaOption>();
    static {
        objectOptions.add(new GammaOption(0.1f, "Dark"));
        objectOptions.add(new GammaOption(0.3f, "Normal"));
        objectOptions.add(new GammaOption(0.6f, "Bright"));
    }
    private static ArrayList<GammaOption> skyOptions = new ArrayList<GammaOption>();
    static {
        skyOptions.add(new GammaOption(0.8f, "0"));
        skyOptions.add(new GammaOption(0.9f, "1"));
        skyOptions.add(new GammaOption(1.0f, "2"));
        skyOptions.add(new GammaOption(1.2f, "3"));
        skyOptions.add(new GammaOption(1.4f, "4(Norma)"));
        skyOptions.add(new GammaOption(1.6f, "5"));
        skyOptions.add(new GammaOption(1.8f, "6"));
        skyOptions.add(new GammaOption(2.0f, "7"));
    }

    GammaOption selected;
    final ItemCycler<GammaOption> selector;

    public GammaMenu(boolean isObject) {
        super(isObject ? "Object gamma" : "Sky gamma", 0);
        this.isObject = isObject;
        title = isObject ? "Object gamma" : "Sky gamma";
        options = isObject ? objectOptions : skyOptions;
        selector = new ItemCycler<GammaOption>(options);
        setListener(new GammaStepListener(this, isObject));
        centerText();
    }
    /**
     * Linear scan for the option closest to the given gamma; the strict less-than keeps the
     * earlier option on a tie. Out-of-range values snap to an end: sky gamma 3.0 gives "7", and
     * ambient 0.5 gives "Bright" (deltas 0.4, 0.2, 0.1).
     */
    private GammaOption nearestOption(float value){
        int result = 0;
        float minDelta = Float.MAX_VALUE;
        int i=0;
        for(GammaOption option : options){
            float temp = Math.abs(option.value - value);
            if(temp < minDelta){
                result = i;
                minDelta = temp;
            }
            ++i;
        }
        return options.get(result);
    }
    public void centerText(){
        // Gamma is reloaded before every read, so the label reflects what LightingModel reports
        // after loading rather than only the option last chosen here.
        LightingModel.loadGamma();

        selected = nearestOption(isObject ? LightingModel.getAmbientGamma() : LightingModel.getSkyGamma());
        setText("< " + title + ": " + selected.label + " >");
    }
}
