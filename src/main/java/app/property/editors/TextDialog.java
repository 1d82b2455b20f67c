/*
 * Lets the user edit a String property in a dialog prefilled with its current text. OK reads the
 * text and sets it through the property's editor; cancel only closes the dialog.
 */
package app.property.editors;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import nl.veltabex.pnfce.release.R;

import nl.veltabex.designer.core.ObjectProperty;

/**
 * Shows a text input in a dialog
 */
public class TextDialog extends Dialog
{

	private final ObjectProperty property;

	/**
	 * Creates a text dialog
	 * @param context the context
	 * @param property the property
	 */
	public TextDialog(Context context, ObjectProperty property) {
		super(context);
		this.property = property;
		// Only String fields are accepted; any other type throws before the layout is set.
		if (property.field.getType() != String.class)
			throw new RuntimeException("Text dialof, property "+property.info.name()+" is not text");
		setContentView(R.layout.property_textdialog);
		setTitle(property.info.name());
	
		EditText et = (EditText)findViewById(R.id.property_textdialog_edittext);
		et.setText(property.getText());

		TextView tv = (TextView)findViewById(R.id.propertyLabelText);
		tv.setText(property.info.description());
		
		findViewById(R.id.propertydialogok).setOnClickListener(new OkListener(this));
		findViewById(R.id.propertydialogcancel).setOnClickListener(new CancelListener(this));
	}
	
	// close and cancel
	protected void closeDialog()
	{
		cancel();
	}
	
	// commit
	protected void onOk()
	{
		// The edit text is looked up again because no reference to it is kept; the property's
		// editor must be a TextPropertyEditor for the cast below.
		EditText et = (EditText)findViewById(R.id.property_textdialog_edittext);
		String text = et.getText().toString();
		((TextPropertyEditor)property.getEditor()).setValue(text);
		// The dialog closes through cancel() both after a commit and on cancel.
		cancel();
	}

}
