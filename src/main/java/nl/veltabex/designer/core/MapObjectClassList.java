/*
 * List of MapObject classes, built empty, from an array in its order, or from a single class.
 * ObjectClassProvider returns one of these for each property.
 */
package nl.veltabex.designer.core;

import java.util.ArrayList;

public class MapObjectClassList extends ArrayList<Class<? extends MapObject>>
{
    public MapObjectClassList()
    {
        
    }
    
    public MapObjectClassList(Class<? extends MapObject>[] classes) 
    {
        for(Class<? extends MapObject> c : classes)
        {
            this.add(c);
        }
    }
    
    public MapObjectClassList(Class<? extends MapObject> cls)
    {
        this.add(cls);
    }
}
