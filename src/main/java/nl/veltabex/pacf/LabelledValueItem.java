/*
 * Text button that shows a label and an integer from a ValueSource as "< label: value >". Its
 * listener is a PercentStepListener built on this item.
 */
package nl.veltabex.pacf;

import nl.veltabex.gfx.android.core.menu.TextButton;

public class LabelledValueItem extends TextButton
{
    private final String label;
    final ValueSource source;

    public LabelledValueItem(String label, ValueSource value)
    {
        super("",0);
        this.label = label;
        this.source = value;
        refresh(false);
        setListener(new PercentStepListener(this));
    }

    /**
     * Rebuilds the label from the source's current value. Passing true also calls
     * PNFActivity.updateMusic; the constructor passes false.
     */
    public void refresh(boolean fromDelta)
    {
        setText("< " + label + ": " +
                source.getValue() + " >");

        if (fromDelta) {
            PNFActivity.updateMusic();
        }
    }

    public interface ValueSource {
        int getValue();
        void setValue(int value);
    }
}
