/*
 * Shows an enum property as its value between angle marks. Each tap goes through NextEnumListener,
 * which moves the value to the next constant and wraps to the first after the last.
 */
package app.property.editors;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import nl.veltabex.pnfce.release.R;
import app.ui.ActivityHelper;

import nl.veltabex.designer.core.ObjectProperty;

/**
 * Property editor which can cycle trough enums
 */
public class EnumCyclePropertyEditor extends BasePropertyEditor
{

	private TextView valueText;

	/**
	 * Creates a property editor
	 * @param property the property data
	 */
	public EnumCyclePropertyEditor(ObjectProperty property) {
		super(property);
	}

	@Override
	public void createView(ViewGroup root) {
		ObjectProperty p = property;
		
		View view = ActivityHelper.inflateView(R.layout.property_enum, root);
		valueText =	(TextView)view.findViewById(R.id.propertyValueText);

		TextView t = (TextView)view.findViewById(R.id.propertyLabelText);
		t.setText(p.info.name());

		valueText.setOnClickListener(new NextEnumListener(this));
		updateText();
	}

	@Override
	public void updateText() {
		// The value must be a non-null enum; both the cast and toString depend on it.
		Enum<?> v = (Enum<?>) property.getValue();
		String str = v.toString();
		valueText.setText("<<"+str+">>");
	}
	

}
