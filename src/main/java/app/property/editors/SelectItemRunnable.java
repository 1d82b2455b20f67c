/*
 * Sets the editor's value to the item at the tapped position, then cancels the choice dialog.
 */
package app.property.editors;

import nl.veltabex.gfx.android.core.ContextRunnable;

class SelectItemRunnable extends ContextRunnable
{
	final ItemClickListener listener;
	final int index;
	
	SelectItemRunnable(ItemClickListener listener, int index) {
		this.listener = listener;
		this.index = index;
	}

	@Override
	public void execute() {
		listener.editor.setValue(listener.items.get(index));
		listener.dialog.cancel();
	}
}
