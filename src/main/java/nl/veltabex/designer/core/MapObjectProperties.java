package nl.veltabex.designer.core;

import app.designer.annotations.Property;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * List of map object properties [with helper functions] for easier access thereof
 * 
 *
 */
public class MapObjectProperties extends ArrayList<ObjectProperty> 
{
    /**
     * A static flag read at construction time: properties built while it is true are marked as
     * included.
     */
    protected static boolean isIncludingFile = false;
    
    /**
     * This is captured once, so later changes to isIncludingFile do not affect an existing
     * instance.
     */
    private final boolean included = isIncludingFile;
    
    protected MapObjectProperties(MapModel model, MapObject object)
    {
        // getFields lists only public fields, inherited ones included, so only public @Property
        // fields become properties.
        for(Field field : object.getClass().getFields())
        {
            if(field.isAnnotationPresent(Property.class))
            {
                Property prop = field.getAnnotation(Property.class);
                try
                {
                    ObjectProperty op = new ObjectProperty(model, field, prop, object);
                    add(op);
                } catch (IllegalArgumentException e)
                {
                    throw new RuntimeException(e);
                }
            }
        }
    }
    
    /**
     * Find the first map object property with the given name.
     * @param name name to match
     * @return property that was found, NULL if no property matches the name
     */
    public ObjectProperty get(String name)
    {
        for(ObjectProperty prop : this)
        {
            // The first match wins if two properties share a name.
            if(prop.isNamed(name))
                return prop;
        }
        
        return null;
    }

    public boolean isIncluded()
    {
        return included;
    }

}
