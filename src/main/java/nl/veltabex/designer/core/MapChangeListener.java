package nl.veltabex.designer.core;

/**
 * Callback told which MapObject is being modified.
 */
public interface MapChangeListener
{
	/**
	 * Invoked when an object is modified.
	 * @param object the object that gets modified
	 */
	void objectChanged( MapObject object );
}
