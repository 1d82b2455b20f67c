/*
 * Turns a tap on a row of the choice dialog into a SelectItemRunnable for that position and runs
 * it straight away.
 */
package app.property.editors;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import nl.veltabex.designer.core.PropertyEditor;

class ItemClickListener implements AdapterView.OnItemClickListener
{

	final PropertyEditor editor;
	final ChoiceDialog dialog;
	/**
	 * The original list handed to ChoiceDialog, indexed by the adapter positions.
	 */
	final ArrayList items;
	
	ItemClickListener(ChoiceDialog dialog, PropertyEditor editor, ArrayList<?> items) {
		this.dialog = dialog;
		this.editor = editor;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		new SelectItemRunnable(this, position).run();
	}
	
}
