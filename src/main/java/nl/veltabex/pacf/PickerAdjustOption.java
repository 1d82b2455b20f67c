/*
 * Steps the shared ValuePicker selection through the picker's entries, writes the new value to the
 * source and redraws the picker. A tap steps with forward false and a hold with forward true.
 */
package nl.veltabex.pacf;

import nl.veltabex.gfx.android.core.menu.InputListenerAdapter;

class PickerAdjustOption extends InputListenerAdapter {
    final ValuePicker picker;
    final ValuePicker.ValuePickerSource source;

    PickerAdjustOption(ValuePicker valuePicker, ValuePicker.ValuePickerSource source) {
        picker = valuePicker;
        this.source = source;
    }

    private void applyStep(boolean forward) {
        // ValuePicker.selected is static, so it is shared by every picker. refresh2 then derives
        // it again from source.read().
        ValuePicker.selected = picker.entryPicker.cycle(ValuePicker.selected, forward);
        source.write(ValuePicker.selected.value);
        picker.refresh2();
    }

    @Override
    public void onTap() {
        applyStep(false);
    }

    @Override
    public void onHold() {
        applyStep(true);
    }
}
