package nl.veltabex.designer.core;

import app.designer.annotations.ItemField;
import app.designer.annotations.Property;
import java.lang.reflect.Field;
import java.util.ArrayList;
import nl.veltabex.types.Vector3;

/**
 * An entry that is shown in the property editor GUI
 *
 */
public class ObjectProperty implements Comparable<ObjectProperty>
{
	public final Field field;
	public final Property info;
	public final MapObject owner;
	public final MapModel model;

	private PropertyEditor binding;

	public ObjectProperty( MapModel model, Field field, Property a, MapObject target )
	{
		this.field = field;
		this.info = a;
		this.owner = target;
		this.model = model;
	}

	public boolean isNamed( String name )
	{
		// Compares against the Java field name; a null name throws.
		return name.equals( field.getName() );
	}

	/**
	 * Returns the list of references to other objects held by this property.
	 * Only works if the property field is an ArrayList.
	 * 
	 * @return the list held by this property or NULL if this property is not a container
	 */
	@SuppressWarnings( "unchecked" )
	public ArrayList<MapObject> getChildren()
	{
		if( isContainer() == false )
		{
			return null;
		}

		Object o = getValue();

		if( o instanceof ArrayList )
		{
			return (ArrayList<MapObject>) o;
		}
		else
		{
			return null;
		}
	}

	public PropertyEditor getEditor()
	{
		return binding;
	}

	public float getFloatValue()
	{
		// Unboxing cast: throws ClassCastException for other types and NullPointerException on
		// null.
		return (Float) getValue();
	}

	public int getInt()
	{
		return (Integer) getValue();
	}

	public Vector3 getVector()
	{
		return (Vector3) getValue();
	}
	
	public MapModel getMap()
	{
		return this.model;
	}
	
	public String getText()
	{
		return (String) getValue();
	}

	public Object getValue()
	{
		try
		{
			// Reflective read; any access failure is rethrown unchecked.
			return field.get( owner );
		}
		catch( Exception e )
		{
			throw new RuntimeException( e );
		}
	}

	/**
	 * @return true if the field of this property is an ArrayList
	 */
	public boolean isContainer()
	{
		// Subtypes of ArrayList count too; List or other Collection fields do not.
		return ArrayList.class.isAssignableFrom( field.getType() );
	}

	public boolean isReadOnly()
	{
		if( isContainer() == false )
		{
			// Plain fields use the Property annotation; containers use ItemField and are writable
			// when it is absent.
			return info.readOnly();
		}
		else
		{
			final ItemField iF = field.getAnnotation( ItemField.class );
			return iF == null ? false : iF.readOnly();
		}
	}

	/**
	 * Sets the parent property on all children if the field is a container type
	 */
	public void notifyChildren()
	{
		final ArrayList<MapObject> value = getChildren();
		if( value == null )
		{
			throw new RuntimeException( "not a container" );
		}

		// Each child learns this property and its position, e.g. the third child gets index 2.
		int index = 0;

		for( MapObject o : value )
		{
			o.attachAt( this, index );
			index++;
		}
	}
	
	public void notifyChanged()
	{
		owner.attach( this );
	}

	public void setValue( Object o )
	{
		try
		{
			final Object old = field.get( owner );
			
			field.set( owner, o );
			
			// Notifies when either side is null, even null to null, or the values differ by
			// equals; equal non-null values stay silent.
			if( old == null || o == null || old.equals( o ) == false )
			{
				new ChangeNotifier( this ).run();
			}
		}
		catch( Exception e )
		{
			throw new RuntimeException( e );
		}
	}

	public void setEditor( PropertyEditor binding )
	{
		this.binding = binding;
	}

	@Override
	public int compareTo( ObjectProperty another )
	{
		// Ascending by order(); e.g. orders 1 and 3 give -2, so 1 sorts first.
		return this.info.order() - another.info.order();
	}
}
