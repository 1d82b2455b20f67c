package nl.veltabex.designer.core;

import app.designer.annotations.Hidden;

/**
 * A visitor class that find the parent from a specified root. Returns NULL if there is no parent
 * @see EntryWrapper#getParent()
 *
 */
class ReferenceFinder implements EntryWrapper.MapObjectVisitor
{
	final EntryWrapper root;
	
	ReferenceFinder( EntryWrapper root )
	{
		this.root = root;
	}
	
	@Override
	public Object visit( EntryWrapper parent, ObjectProperty field, EntryWrapper child )
   {
		for( ObjectProperty p : child.getProperties() )
		{
			// Don't bother checking non-MapObject references
			if( MapObject.class.isAssignableFrom( p.field.getType() ) == false )
			{
				continue; 
			}

			// hidden fields are not followed
			if( p.field.isAnnotationPresent( Hidden.class ) )
			{
				continue;
			}
			else if( p.getValue() == root.element )
			{
				return child; //found!
			}
		}
		// When the visited child is the root itself, its holder is returned; otherwise null keeps
		// the search going.
		return child != root ? null : parent; //edge case where no parent was found. NULL is now root
   }

}
