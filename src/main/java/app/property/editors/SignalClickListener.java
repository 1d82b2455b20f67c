/*
 * Opens a choice dialog offering each signal of the property's map; picking one sets it as the
 * signal editor's value.
 */
package app.property.editors;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import nl.veltabex.designer.core.MapSignal;

class SignalClickListener implements View.OnClickListener {

	final SignalPropertyEditor editor;
	final ViewGroup container;

	SignalClickListener(SignalPropertyEditor editor, ViewGroup container) {
		this.editor = editor;
		this.container = container;
	}

	@Override
	public void onClick(View v) {
		ArrayList<MapSignal> items = editor.property.getMap().signals;
		// The root view group is used only for its context when building the dialog.
		ChoiceDialog dialog = new ChoiceDialog(container.getContext(), editor, editor.property, items);
		dialog.show();
	}

}
