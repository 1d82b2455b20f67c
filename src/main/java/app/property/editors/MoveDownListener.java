/*
 * Moves one entry a place later in the list editor's entries, then rebuilds the rows and notifies
 * the property of the change.
 */
package app.property.editors;

import android.view.View;

import app.ui.ClickHandler;

import nl.veltabex.designer.core.MapObject;

class MoveDownListener extends ClickHandler
{
	final EntryListPropertyEditor owner;
	final MapObject entry;
	
	MoveDownListener(EntryListPropertyEditor owner, MapObject entry) {
		this.owner = owner;
		this.entry = entry;
	}

	@Override
	public void onItemClicked(View v) {
		int i = owner.entries.indexOf(entry);
		// The last entry stays put; with 3 entries, index 2 returns here.
		if (i >= owner.entries.size()-1)
			return;
		
		++i;
		owner.entries.remove(entry);
		owner.entries.add(i, entry);
		owner.updateText();
		owner.property.notifyChanged();
	}
}
