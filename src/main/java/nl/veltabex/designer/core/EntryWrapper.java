package nl.veltabex.designer.core;

import android.graphics.Color;
import app.designer.annotations.ComponentInfo;
import app.designer.traversal.MapVisitable;
import app.designer.traversal.MapVisitor;
import app.designer.traversal.Zoomable;
import app.log.Log2;
import java.util.ArrayList;
import java.util.Collection;
import nl.veltabex.types.Vector3;

/**
 * 
 * A visual entry wrapper around {@link MapObject}
 * 
 *
 */
public class EntryWrapper implements Zoomable
{
	public MapObject element;
	private final MapModel model;
	private MapObjectProperties properties;
	
	public interface MapObjectVisitor
	{
		/**
		 * Invoked by EntryWrapper.execute to allow visitor to walk the map
		 * @param parent the wrapper that holds the list field
		 * @param field the list field that has the object
		 * @param child the wrapper of the object in question 
		 * @return a non null object to stop traversal, or NULL to continue
		 */
		public Object visit( EntryWrapper parent, ObjectProperty field, EntryWrapper child );
	}
	
	protected EntryWrapper( MapModel model, MapObject element )
	{
		this.model = model;
		this.element = element;
		Log2.setProfiling( element != null );
	}
	
	/**
	 * traverses this object and its children by a visitor class
	 * @param visitor the visitor that gets called with each parent, child pair
	 * @return the first result that is non null or NULL. traversal stops, once a non null is returned
	 */
	public Object execute( MapObjectVisitor visitor )
	{
		// Read-only containers and non-container fields are skipped, so their children are never
		// visited or descended into.
		final MapObjectProperties props = getProperties();
		
		for( ObjectProperty entry : props )
		{
			if( entry.isReadOnly() || entry.isContainer() == false )
			{
				continue; 
			}
			else
			{
				@SuppressWarnings( "unchecked" )
            final Collection<MapObject> list = (Collection<MapObject>) entry.getChildren();
				
				if( list != null )
				{
					for( MapObject value : list )
					{
						// Each child is visited before its own subtree; the first non-null result
						// ends the whole walk.
						final EntryWrapper obj = model.getWrapper( value );
						
						Object o = visitor.visit( this, entry, obj );
						
						if( o != null )
						{
							return o;
						}
						else
						{
							o = obj.execute( visitor );					//recursively traverse
							
							if( o != null )
							{
								return o;
							}
						}
					}
				}
			}
		}
		
		return null;
	}
	
	private void updatePosition( float x, float y )
	{
		final Vector3 pos = getPosition();
		// No position property or a null vector means nothing to update.
		if( pos == null ){ return; }
		pos.x = x;
		pos.y = y;
		// The vector was changed in place, so the owner is told through notifyChanged rather
		// than through setValue's change check.
		getPositionProperty().notifyChanged();
	}
	
	@Override
	public void setPosition( float x, float y )
	{
		
	}
	
	@Override
	public void accept( MapModel model, MapVisitor v )
	{
		final Vector3 pos = getPosition();
		
		// The marker is drawn only when the visitor accepts this wrapper, a position exists and
		// the named range is valid.
		if( v.isSupported( this ) && pos != null && v.isValid( "selected_zfrustum_range" ) )
		{
			v.placeAt( pos, 2000f, Color.DKGRAY );
		}
		
		if( element instanceof MapVisitable )
		{
			((MapVisitable)element).accept( model, v );
		}
		
		final MapObjectProperties props = getProperties();
		
		for( ObjectProperty entry : props )
		{
			// Unlike find, this walks every container, read-only ones included.
			final ArrayList<MapObject> list = entry.getChildren();
			
			if( list != null )
			{
				for( MapObject o : list )
				{
					model.getWrapper( o ).accept( model, v );
				}
			}
		}

		// Wrappers without a position draw no link line, but their children were already visited
		// above.
		if( pos == null ){ return; }
		
		if( props.isIncluded() == false )
		{
			//draw a line in the direction of the parent element
			v.connect( pos, this, Color.BLUE, toString(), Color.LTGRAY );
		}
	}
	
	@Override
	public void moveBy( float x, float y )
	{
		updatePosition( x, y );
	}
	
	public final ObjectProperty getPositionProperty()
	{
		return getProperties().get( "position" );
	}
	
	/**
	 * Built once on first use and reused afterwards.
	 */
	public MapObjectProperties getProperties()
	{
		if( properties == null )
		{
			properties = new MapObjectProperties( model, element );
		}
		return properties;
	}
	
	public MapModel getModel()
	{
		return this.model;
	}
	
	public Class<? extends MapObject> getEntryClass()
   {
   	// Throws NullPointerException when element is null.
   	return element.getClass();
   }
	
	@Override
	public String toString()
	{
		// Example: element text "tank1" with component name "Tank" gives "tank1(Tank)"; blank
		// element text gives just "Tank".
		final ComponentInfo name = getEntryClass().getAnnotation( ComponentInfo.class );
		
		//use component name, or provide handle above
		String prefix = ( name == null ) ? getEntryClass().getSimpleName() : name.name();
		
		if( element != null )
		{
			String id = element.toString();
			if( id != null && id.trim().length() > 0 )
			{
				prefix = id.trim() + "(" + prefix + ")";
			}
		}
		return prefix;
	}

	public EntryWrapper getParent()
	{
		// Without a model there is no tree to search.
		if( model == null )
		{
			return null;
		}
		
		// The model's own wrapper is the search root; the result is the wrapper whose MapObject
		// field points at this element, or null.
		final EntryWrapper wrapper = model.getWrapper( model );
		
		return (EntryWrapper)wrapper.execute( new ReferenceFinder( this ) );
	}

	public final Vector3 getPosition()
	{
		final ObjectProperty prop = getPositionProperty();
		
		// Null when the element has no position property.
		return prop == null ? null : prop.getVector();
	}
	
	@Override
	public void setBounds( float startX, float startY, float endX, float endY )
	{
		updatePosition( endX, endY );
	}

	public Vector3 getPositionData()
	{
		return getPosition();
	}
}
