/*
 * Closes the text dialog without committing its text when the view it listens on is clicked.
 */
package app.property.editors;

import android.view.View;

import app.ui.ClickHandler;

class CancelListener extends ClickHandler
{
	final TextDialog dialog;
	
	CancelListener(TextDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClicked(View view) {
		dialog.closeDialog();
	}
}
