/*
 * Clears the signal editor's value by setting it to null, which SignalPropertyEditor then shows as
 * [none].
 */
package app.property.editors;

import android.view.View;

import app.ui.ClickHandler;

class ClearSignalListener extends ClickHandler
{
	final SignalPropertyEditor editor;

	ClearSignalListener(SignalPropertyEditor editor) {
		this.editor = editor;
	}

	@Override
	public void onItemClicked(View v) {
		editor.setValue(null);
	}
}
