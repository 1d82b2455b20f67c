package nl.veltabex.designer.core;

/**
 * Hears that a new item is to be added to a list property.
 */
public interface ObjectPropertyListener
{
	/**
	 * Receives the list property that is to get the item.
	 */
	public void onItemAdded( ObjectProperty property );
}
