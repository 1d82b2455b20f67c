/*
 * Steps a LabelledValueItem's value by 10 within 0 to 100, wrapping past either end, then redraws
 * the item.
 */
package nl.veltabex.pacf;

import nl.veltabex.gfx.android.core.menu.InputListenerAdapter;

class PercentStepListener extends InputListenerAdapter {
    final LabelledValueItem menu;
    PercentStepListener(LabelledValueItem menu) {
        this.menu = menu;
    }
    @Override
    public void onTap() {
        int v = menu.source.getValue()+10;
        // The wrap tests the new sum, so 95 or 100 tap to 0, and on hold 5 or 0 become 100.
        if(v>100) v = 0;
        menu.source.setValue(v);
        menu.refresh(true);
    }

    @Override
    public void onHold() {
        int v = menu.source.getValue()-10;
        if(v<0) v = 100;
        menu.source.setValue(v);
        menu.refresh(true);
    }
}
