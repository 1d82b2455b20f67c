/*
 * Shows a dialog titled with the property's name and described by its description, listing the
 * given items. A tap on a row goes to an ItemClickListener, which sets the editor's value to that
 * item and cancels the dialog.
 */
package app.property.editors;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import nl.veltabex.pnfce.release.R;

import nl.veltabex.designer.core.ObjectProperty;
import nl.veltabex.designer.core.PropertyEditor;

/**
 * Shows a choice dialog
 */
public class ChoiceDialog extends Dialog
{


	/**
	 * Creates a choice dialog
	 * @param context the context
	 */
	public ChoiceDialog(Context context, PropertyEditor editor, ObjectProperty property, ArrayList<?> items) {
		super(context);
		setContentView(R.layout.property_listdialog);
		setTitle(property.info.name());
		
		TextView tv = (TextView)findViewById(R.id.propertyLabelText);
		tv.setText(property.info.description());

		ListView choices = (ListView)findViewById(R.id.property_listdialog_list);
		
		// copy the items which can be selected for the adapter
		ArrayList<Object> nameSet = new ArrayList<Object>();
		// The adapter gets its own copy while the click listener keeps the original list, so a
		// tapped position indexes both lists the same way.
		nameSet.addAll(items);
		
		ArrayAdapter<Object> listadapter = new ArrayAdapter<Object>(context, R.layout.property_listentry, nameSet);
		choices.setAdapter(listadapter);
		
		choices.setOnItemClickListener(new ItemClickListener(this, editor, items));
	}
	
	protected void closeDialog()
	{
		cancel();
	}
	
}
