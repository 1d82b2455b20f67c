/*
 * Lowers the integer editor's value by the SliderRange step and clamps it at the range minimum.
 */
package app.property.editors;

import android.view.View;

import app.ui.ClickHandler;

class DecrementListener extends ClickHandler
{
	final IntegerPropertyEditor editor;
	
	DecrementListener(IntegerPropertyEditor editor) {
		this.editor = editor;
	}

	@Override
	public void onItemClicked(View view) {
		int i = editor.currentValue();
		i -= editor.range.step();
		// Example: value 3, step 5 and min 0 give -2, which is clamped to 0.
		if (i < editor.range.min())
			i = editor.range.min();
		editor.setValue(i);
	}
}
