/*
 * Names another mission file to take objects from. Only filename is written to XML, because the
 * model link is marked @Transient. attach reacts to a property change by calling deactivate and
 * then activate, both with temporary set to true. deactivate and attachAt do nothing.
 */
package nl.veltabex.designer.core;

import app.designer.annotations.ComponentInfo;
import app.designer.annotations.Property;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Transient;

@ComponentInfo(description = "Include other mission file", name = "Include")
public class MapInclude implements MapObject
{
    @Transient
    public MapModel model;
    
    @Property(description = "File to include objects from", name = "File")
    @Element(name="filename")
    public String filename;
    
    @Override
    public void activate(boolean temporary)
    {
        deactivate(temporary);
        
        throw new RuntimeException("TEMP disabled include!");
    }
    
    @Override
    public String toString()
    {
        return "Include(" + (filename == null ? "" : filename);
    }

    @Override
    public void attach(ObjectProperty prop)
    {
        deactivate(true);
        activate(true);
    }

    @Override
    public void attachAt(ObjectProperty prop, int index)
    {
        
    }

    @Override
    public void deactivate(boolean temporary)
    {
        
    }
}
