package nl.veltabex.designer.core;

/**
 * A visitor that connects components that have a trigger field to a signal or activates other components.
 *
 */
class ModelCreateTask implements EntryWrapper.MapObjectVisitor
{
	final MapModel model;
	final boolean forceDirect;			//if true, ignore signals

	ModelCreateTask( MapModel model, boolean forceDirect )
	{
		this.model = model;
		this.forceDirect = forceDirect;
	}

	@Override
	public Object visit( EntryWrapper parent, ObjectProperty field, EntryWrapper child )
   {
		MapObjectProperties p = child.getProperties();
		// Gives every child in this list field its owning property and index; throws if the field
		// is not an ArrayList.
		field.notifyChildren();
		final ObjectProperty trigger = p.get( "trigger" );

		// With forceDirect, or no trigger value, the element starts now; otherwise it waits on the
		// MapSignal held in trigger.
		if( forceDirect || trigger == null || trigger.getValue() == null )
		{
			//activate directly
			child.element.activate( forceDirect );
		}
		else
		{
			//connect to signal
			((MapSignal)trigger.getValue()).addReceptor( child.element );
		}
      // Null keeps EntryWrapper.execute walking the whole tree.
      return null;
   }
}
