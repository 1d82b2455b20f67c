package app.property.editors;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import nl.veltabex.pnfce.release.R;
import app.ui.ActivityHelper;

import nl.veltabex.designer.core.ObjectProperty;

/**
 * Property editor which holds a value chosen from a list provided by its owner, or none
 */
public class ObjectPropertyEditor extends BasePropertyEditor
{

	private TextView valueText;

	/**
	 * Creates a property editor
	 * @param property the property data
	 */
	public ObjectPropertyEditor(ObjectProperty property) {
		super(property);
	}

	@Override
	public void createView(ViewGroup root) {
		ObjectProperty p = property;
		
		// Same nullable layout as signals: click to choose, delete button to clear.
		View view = ActivityHelper.inflateView(R.layout.property_enumnullable, root);
		TextView t = (TextView)view.findViewById(R.id.propertyLabelText);
		t.setText(p.info.name());

		valueText =	(TextView)view.findViewById(R.id.propertyValueText);
		valueText.setOnClickListener(new ShowChoiceListener(this, root));
		view.findViewById(R.id.propertyButtonDelete).setOnClickListener(new ClearValueListener(this));
		updateText();
	}

	/**
	 * A null value shows as "[none]".
	 */
	@Override
	protected void updateText() {
		Object v = property.getValue();
		String str = v == null ? "[none]" : v.toString();
		valueText.setText(str);
	}
	

}
