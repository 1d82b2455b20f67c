/*
 * Moves one entry a place earlier in the list editor's entries, then rebuilds the rows and
 * notifies the property.
 */
package app.property.editors;

import android.view.View;

import app.ui.ClickHandler;

import nl.veltabex.designer.core.MapObject;

class MoveUpListener extends ClickHandler
{
	final EntryListPropertyEditor owner;
	final MapObject entry;
	
	MoveUpListener(EntryListPropertyEditor owner, MapObject entry) {
		this.owner = owner;
		this.entry = entry;
	}

	@Override
	public void onItemClicked(View v) {
		int i = owner.entries.indexOf(entry);
		// The first entry stays put, and so does an entry that is not found, since indexOf then
		// gives -1.
		if (i <= 0)
			return;
		
		--i;
		owner.entries.remove(entry);
		owner.entries.add(i, entry);
		owner.updateText();
		owner.property.notifyChanged();
	}
}
