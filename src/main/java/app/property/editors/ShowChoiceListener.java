/*
 * Opens a choice dialog listing the options that the property's owner supplies for the object
 * editor.
 */
package app.property.editors;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.designer.annotations.ChildListProvider;

/**
 * Shows a choice dialog
 */
class ShowChoiceListener implements View.OnClickListener {

	final ObjectPropertyEditor editor;
	final ViewGroup container;
	
	ShowChoiceListener(ObjectPropertyEditor editor, ViewGroup container) {
		this.editor = editor;
		this.container = container;
	}
	
	@Override
	public void onClick(View v) {
		// The property's owner must implement ChildListProvider or the cast fails; the list it
		// returns is what the dialog shows and picks from.
		ArrayList<?> items = ((ChildListProvider)editor.property.owner).getChildren(editor.property);
		ChoiceDialog dialog = new ChoiceDialog(container.getContext(), editor, editor.property, items);
		dialog.show();
	}
	
}
