/*
 * Named group that holds its own list of map objects, so parts can be nested in other containers.
 * The name is written as an XML attribute and the parts as an element list. toString shows the
 * name, or an empty string when the name is null. All four MapObject callbacks do nothing here.
 */
package nl.veltabex.designer.core;

import java.util.ArrayList;

import app.designer.annotations.ComponentInfo;
import app.designer.annotations.Property;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

@ComponentInfo(description="Container for parts", name="Container")
public class MapPartContainer implements MapObject
{
    @Property(description = "Name by which to refer this container", name="Name")
    @Attribute(name="name", empty="", required=false)
    public String name = "Parts group";

    /**
     * Each entry may be any MapObject, including another MapPartContainer.
     */
    @Property(description = "Objects that define the mission", name="Mission parts")
    @ElementList(name="map", required=false)
    public ArrayList<MapObject> map = new ArrayList<MapObject>();
    
    @Override
    public String toString()
    {
        return ((name == null) ? "" : name);
    }

    @Override
    public void attach(ObjectProperty prop)
    {
        
    }

    @Override
    public void attachAt(ObjectProperty prop, int index)
    {
        
    }

    @Override
    public void activate(boolean temporary)
    {
        
    }

    @Override
    public void deactivate(boolean temporary)
    {
        
    }

}
