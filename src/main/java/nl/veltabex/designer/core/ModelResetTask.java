package nl.veltabex.designer.core;

/**
 * A visitor that resets all map objects in a model.
 *
 */
class ModelResetTask implements EntryWrapper.MapObjectVisitor
{
	final MapModel model;

	ModelResetTask( MapModel model )
	{
		this.model = model;
	}

	@Override
	public Object visit( EntryWrapper parent, ObjectProperty field, EntryWrapper child )
   {
		// Every visited element is deactivated; null lets find reach all of them.
		child.element.deactivate( true );
      return null;
   }
}
