/*
 * Visitor for EntryWrapper.execute that registers each visited child with one MapSignal through
 * addAccessor. This happens for every @Readable property whose value is that signal, or whose
 * value is a list of MapSignalReference with one entry naming it. The property's Readable
 * annotation is passed along.
 */
package nl.veltabex.designer.core;

import app.designer.annotations.Readable;
import java.util.ArrayList;

class SignalSubscribeTask implements EntryWrapper.MapObjectVisitor
{
	final MapSignal signal;
	
	SignalSubscribeTask( MapSignal signal )
   {
		this.signal = signal;
   }

	@Override
	public Object visit( EntryWrapper parent, ObjectProperty field, EntryWrapper child )
   {
		for( final ObjectProperty entry : child.getProperties() )
		{
			final Readable type = entry.field.getAnnotation( Readable.class );
			
			if( type == null )
			{
				continue;
			}
			
			final Object value = entry.getValue();
			
			if( value != null )
			{
				if( value == signal )
				{
					signal.addAccessor( child, type );
				}
				
				if( value instanceof ArrayList<?> )
				{
					@SuppressWarnings( "unchecked" )
               final ArrayList<MapSignalReference> list = (ArrayList<MapSignalReference>)value;
					
					// The break stops the scan after the first match, so one list property adds
					// the child once even when several references name the signal.
					for( MapSignalReference reference : list )
					{
						if( reference.signal == signal )
						{
							signal.addAccessor( child, type );
							break;
						}
					}
				}
			}
		}
      // Null keeps EntryWrapper.execute walking every child.
      return null;
   }

}
