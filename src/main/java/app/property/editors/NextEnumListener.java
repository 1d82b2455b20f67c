/*
 * Advances an enum property to the next constant of its field's type and refreshes the cycle
 * editor's text.
 */
package app.property.editors;

import android.view.View;

import app.ui.ClickHandler;

class NextEnumListener extends ClickHandler
{
	final EnumCyclePropertyEditor editor;
	
	NextEnumListener(EnumCyclePropertyEditor editor) {
		this.editor = editor;
	}

	@Override
	public void onItemClicked(View view) {
		Enum<?> e = (Enum<?>) editor.property.getValue();
		int v = e.ordinal();
		++v;
		Enum<?>[] enums = (Enum<?>[]) editor.property.field.getType().getEnumConstants();
		// Wraps past the last constant: with three constants, ordinal 2 becomes 3 and resets to 0.
		if (v >= enums.length)
			v = 0;
		editor.property.setValue(enums[v]);
		editor.updateText();
		
	}
}
