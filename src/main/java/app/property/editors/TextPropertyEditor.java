/*
 * Shows a property's text and opens a TextDialog to edit it when tapped, showing a placeholder
 * when the text is empty.
 */
package app.property.editors;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.designer.annotations.BoundedNumber;
import nl.veltabex.pnfce.release.R;
import app.ui.ActivityHelper;

import nl.veltabex.designer.core.ObjectProperty;

/**
 * Defines a property which can be changed through a text dialog
 */
public class TextPropertyEditor extends BasePropertyEditor
{

	private TextView valueText;

	/**
	 * Creates a property editor
	 * @param property the property data
	 */
	public TextPropertyEditor(ObjectProperty property) {
		super(property);
	}
	
	/**
	 * Updates the textual representation
	 */
	@Override
	protected void updateText()
	{
		String str = property.getText();
		// Null and empty text are treated alike: the field's BoundedNumber annotation, if present,
		// supplies the empty description, otherwise [not set] is shown.
		if (str == null || str.length() == 0) {
			BoundedNumber f = property.field.getAnnotation(BoundedNumber.class);
			if (f == null)
				str = "[not set]";
			else
				str = f.emptydescription();
		}
		valueText.setText(str);
	}

	@Override
	public void createView(ViewGroup root) {
		ObjectProperty p = property;
		
		// Reuses the enum layout, which offers a label and a tappable value text.
		View view = ActivityHelper.inflateView(R.layout.property_enum, root);
		TextView t = (TextView)view.findViewById(R.id.propertyLabelText);
		t.setText(p.info.name());

		valueText =	(TextView)view.findViewById(R.id.propertyValueText);
		// The dialog commits back through this editor's setValue, which refreshes this text.
		valueText.setOnClickListener(new TextClickListener(this, root));
		updateText();
	}
	

}
