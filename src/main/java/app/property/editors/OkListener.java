/*
 * Commits the text dialog's input when the view it listens on is clicked.
 */
package app.property.editors;

import android.view.View;

import app.ui.ClickHandler;

class OkListener extends ClickHandler
{
	final TextDialog dialog;
	
	OkListener(TextDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClicked(View view) {
		dialog.onOk();
	}
}
