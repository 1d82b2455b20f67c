/*
 * Text button that picks an integer between a source's min and max, with one entry per value, and
 * shows it as "< name value >". refresh2 reads the source, selects the nearest entry and rewrites
 * the label, while the listener cycles through the entries and writes the result back. The current
 * selection is a static field, shared by every picker.
 */
package nl.veltabex.pacf;

import app.moga.util.ItemCycler;
import app.moga.util.Selectable;
import java.util.ArrayList;
import nl.veltabex.gfx.android.core.menu.TextButton;

public class ValuePicker extends TextButton {
    static ValueEntry selected;
    private final ArrayList<ValueEntry> entries = new ArrayList<>();
    final ItemCycler<ValueEntry> entryPicker = new ItemCycler<>(entries);
    private final ValuePickerSource source;

    public ValuePicker(ValuePickerSource pickerSrc) {
        super(pickerSrc.getName(), 0);
        this.source = pickerSrc;
        setScale(95.0f, 8.0f, false);

        // Builds one entry per integer from min to max inclusive. With max below min no entries
        // are added, and nearestEntry then calls entries.get(0) on an empty list, which throws
        // IndexOutOfBoundsException.
        for (int v = pickerSrc.getMin(); v <= pickerSrc.getMax(); v++) {
            entries.add(new ValueEntry(v));
        }

        setListener(new PickerAdjustOption(this, source));
        refresh2();
    }

    /**
     * Linear scan for the closest entry. Only a strictly smaller difference replaces the best, so
     * ties go to the earlier entry: 4.5 with entries 4 and 5 picks 4. A value outside the range
     * maps to the nearer end, so reading 12 with a range of 0 to 10 gives 10.
     */
    private ValueEntry nearestEntry(float preferredValue) {
        int bestIndex = 0;
        float bestDiff = Float.MAX_VALUE;

        for (int i = 0; i < entries.size(); i++) {
            float diff = Math.abs(entries.get(i).value - preferredValue);
            if (diff < bestDiff) {
                bestDiff = diff;
                bestIndex = i;
            }
        }

        return entries.get(bestIndex);
    }

    public void refresh2() {
        selected = nearestEntry(source.read());
        setText("< " + source.getName() + " " + Integer.toString(selected.value) + " >");
    }

    public interface ValuePickerSource {
        String getName();

        int getMin();

        int getMax();

        int read();

        void write(int i);
    }

    static class ValueEntry implements Selectable {
        public int value;

        public ValueEntry(int i) {
            value = i;
        }

        @Override
        public boolean isSelectable() {
            return true;
        }
    }
}
