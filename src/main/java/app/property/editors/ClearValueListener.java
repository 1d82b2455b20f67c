/*
 * Sets the object editor's value to null on click, which ObjectPropertyEditor then displays as
 * [none].
 */
package app.property.editors;

import android.view.View;

import app.ui.ClickHandler;

class ClearValueListener extends ClickHandler
{
	final ObjectPropertyEditor editor;

	ClearValueListener(ObjectPropertyEditor editor) {
		this.editor = editor;
	}

	@Override
	public void onItemClicked(View v) {
		editor.setValue(null);
	}
}
