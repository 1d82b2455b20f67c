/*
 * Shows an integer property with plus and minus buttons. The limits and step come from the
 * SliderRange annotation on the property's field, read in createView. The buttons change the value
 * through Increment and Decrement listeners, which clamp to those limits.
 */
package app.property.editors;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.designer.annotations.SliderRange;
import nl.veltabex.pnfce.release.R;
import app.ui.ActivityHelper;

import nl.veltabex.designer.core.ObjectProperty;

/**
 * Represents an integer property
 */
public class IntegerPropertyEditor extends BasePropertyEditor
{

	private TextView valueText;
	private Button plusButton;
	private Button minusButton;
	/**
	 * Package-visible so the increment and decrement listeners can read the step and limits; it
	 * stays null until createView runs.
	 */
	SliderRange range;

	/**
	 * Creates an integer property editor
	 * @param property the property data
	 */
	public IntegerPropertyEditor(ObjectProperty property) {
		super(property);
	}
	
	final int currentValue() {
		return property.getInt();
	}

	@Override
	public void createView(ViewGroup root) {
		
		View view = ActivityHelper.inflateView(R.layout.property_integer, root);
		valueText =	(TextView)view.findViewById(R.id.propertyValueText);

		TextView t = (TextView)view.findViewById(R.id.propertyLabelText);
		t.setText(property.info.name());
		
		plusButton = (Button)view.findViewById(R.id.propertyButtonPlus);
		minusButton = (Button)view.findViewById(R.id.propertyButtonMinus);
		
		range = property.field.getAnnotation(SliderRange.class);

		plusButton.setOnClickListener(new IncrementListener(this));
		minusButton.setOnClickListener(new DecrementListener(this));

		updateText();
	}

	@Override
	protected void updateText() {
		int v = property.getInt();
		// A button is hidden only when the value equals its limit exactly; for example, at max 10
		// the plus button disappears.
		plusButton.setVisibility(v == range.max() ? View.INVISIBLE : View.VISIBLE);
		minusButton.setVisibility(v == range.min() ? View.INVISIBLE : View.VISIBLE);
		valueText.setText(Integer.toString(v));
	}
	

}
