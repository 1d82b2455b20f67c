/*
 * Contract through which an implementer receives a MapModel via bindModel.
 */
package nl.veltabex.designer.core;

public interface EntryInitializer
{
	public void bindModel( MapModel model );
}
