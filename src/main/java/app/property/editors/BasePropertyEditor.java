package app.property.editors;

import android.view.View;
import android.view.ViewGroup;

import nl.veltabex.designer.core.ObjectProperty;
import nl.veltabex.designer.core.PropertyEditor;

/**
 * Base class for property editors that show their content in a view
 *
 */
public abstract class BasePropertyEditor extends PropertyEditor 
{

	/**
	 * The container in which the editor's content is stored
	 */
	protected ViewGroup container;
	
	/**
	 * Creates a property editor
	 * @param p the property this editor is for
	 */
	public BasePropertyEditor(ObjectProperty p)
	{
		super(p);
	}
	

	/**
	 * Creates a view and populates its controls
	 * @param root the container
	 */
	public abstract void createView(ViewGroup root);

	@Override
	public void setVisible(boolean visible) {
		// GONE also releases the editor's layout space.
		container.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean isVisible() {
		return container.getVisibility() == View.VISIBLE;
	}


	/**
	 * Every value change goes through here so the display stays in sync.
	 */
	@Override
	public void setValue(Object value) {
		this.property.setValue(value);
		updateText();
	}
}
