/*
 * Removes one entry from the list editor, deactivates it, rebuilds the rows and notifies the
 * property of the change.
 */
package app.property.editors;

import android.view.View;

import app.ui.ClickHandler;

import nl.veltabex.designer.core.MapObject;

/**
 * Removes the entry
 */
class RemoveEntryListener extends ClickHandler
{
		final EntryListPropertyEditor owner;
		final MapObject entry;
		
		RemoveEntryListener(EntryListPropertyEditor owner, MapObject entry) {
			this.owner = owner;
			this.entry = entry;
		}

		@Override
		public void onItemClicked(View v) {
			owner.entries.remove(entry);
			entry.deactivate(true);
			// The rows are rebuilt from the entries list, so the removed entry's row disappears.
			owner.updateText();
			owner.property.notifyChanged();
		}
	}
