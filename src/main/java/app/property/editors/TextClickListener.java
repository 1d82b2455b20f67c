/*
 * Opens a text dialog for the editor's property when the value text is tapped, using the root view
 * group's context.
 */
package app.property.editors;

import android.view.View;
import android.view.ViewGroup;

class TextClickListener implements View.OnClickListener {

	final TextPropertyEditor editor;
	final ViewGroup container;

	TextClickListener(TextPropertyEditor editor, ViewGroup container) {
		this.editor = editor;
		this.container = container;
	}

	@Override
	public void onClick(View v) {
		TextDialog dialog = new TextDialog(container.getContext(), editor.property);
		dialog.show();
	}

}
