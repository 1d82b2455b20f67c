/*
 * Shows a signal property as text, or [none] when it is null. Tapping the text opens a list of the
 * map's signals through SignalClickListener, and the delete button clears the value through
 * ClearSignalListener.
 */
package app.property.editors;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import nl.veltabex.pnfce.release.R;
import app.ui.ActivityHelper;

import nl.veltabex.designer.core.ObjectProperty;

/**
 * Property editor which holds a reference to a map signal, or none
 */
public class SignalPropertyEditor extends BasePropertyEditor
{

	private TextView valueText;

	/**
	 * Creates a property editor
	 * @param property the property data
	 */
	public SignalPropertyEditor(ObjectProperty property) {
		super(property);
	}

	@Override
	public void createView(ViewGroup root) {
		ObjectProperty p = property;
		
		// Uses the same nullable layout as the object editor, which provides the delete button.
		View view = ActivityHelper.inflateView(R.layout.property_enumnullable, root);
		TextView t = (TextView)view.findViewById(R.id.propertyLabelText);
		t.setText(p.info.name());

		valueText =	(TextView)view.findViewById(R.id.propertyValueText);
		valueText.setOnClickListener(new SignalClickListener(this, root));
		view.findViewById(R.id.propertyButtonDelete).setOnClickListener(new ClearSignalListener(this));
		updateText();
	}

	@Override
	protected void updateText() {
		Object v = property.getValue();
		// A null value means no signal is set; any other value is shown through its toString.
		String str = v == null ? "[none]" : v.toString();
		valueText.setText(str);
	}
	

}
