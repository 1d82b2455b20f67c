/*
 * Shows a property as its description text. A tap selects the map object held as its value in the
 * designer, through SelectObjectListener.
 */
package app.property.editors;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import nl.veltabex.pnfce.release.R;
import app.ui.ActivityHelper;

import nl.veltabex.designer.core.ObjectProperty;

/**
 * Property editor which holds a reference to another map object
 */
public class EnumPropertyEditor extends BasePropertyEditor
{

	private TextView valueText;

	/**
	 * Creates a property editor
	 * @param property the property data
	 */
	public EnumPropertyEditor(ObjectProperty property) {
		super(property);
	}

	@Override
	public void createView(ViewGroup root) {
		ObjectProperty p = property;
		
		View view = ActivityHelper.inflateView(R.layout.property_enum, root);
		TextView t = (TextView)view.findViewById(R.id.propertyLabelText);
		t.setText(p.info.name());

		valueText =	(TextView)view.findViewById(R.id.propertyValueText);
		valueText.setOnClickListener(new SelectObjectListener(this));
		updateText();
	}

	@Override
	protected void updateText() {
		// Shows the property's fixed description rather than its value, so the text stays the same
		// when the value changes.
		valueText.setText(property.info.description());
	}
	

}
