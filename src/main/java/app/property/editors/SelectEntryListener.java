/*
 * Hands the wrapper of a list row to the designer for selection when that row's text is tapped.
 */
package app.property.editors;

import android.view.View;

import app.designer.DesignerActivity;

import nl.veltabex.designer.core.EntryWrapper;

/**
 * Select object EntryWrapper
 */
class SelectEntryListener implements View.OnClickListener {

	final EntryListPropertyEditor owner;
	final EntryWrapper entry;

	SelectEntryListener(EntryListPropertyEditor owner, EntryWrapper wrapper) {
		this.owner = owner;
		this.entry = wrapper;
	}

	@Override
	public void onClick(View v) {
		DesignerActivity.selectObject(entry);
	}
	
}
