/*
 * Raises the integer editor's value by the range step and clamps it at the range maximum.
 */
package app.property.editors;

import android.view.View;

class IncrementListener implements View.OnClickListener
{
	final IntegerPropertyEditor editor;
	
	IncrementListener(IntegerPropertyEditor editor)
	{
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		int i = editor.currentValue();
		i += editor.range.step();
		// Example: value 9, step 5 and max 10 give 14, which is clamped to 10.
		if (i > editor.range.max())
			i = editor.range.max();
		editor.setValue(i);
	}
}
