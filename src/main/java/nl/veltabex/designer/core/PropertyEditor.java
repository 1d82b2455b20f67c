package nl.veltabex.designer.core;

/**
 * An editor binding class that wraps an UI property editor
 *
 */
public abstract class PropertyEditor
{
	public ObjectProperty property;

	/**
	 * Binds a UI editor to one ObjectProperty; subclasses supply the widget behaviour.
	 */
	public PropertyEditor( ObjectProperty property )
	{
		this.property = property;
	}

	public abstract boolean isVisible();

	public abstract void setVisible( boolean visible );

	public abstract void setValue( Object o );

	protected abstract void updateText();
}
