/*
 * Base type for a named custom game property that a map carries in its XML. toString joins the
 * name and valueText with a colon, and subclasses override valueText to print their value. With a
 * value of 3 and the name "lives", that gives "lives:3". All four MapObject callbacks do nothing
 * here.
 */
package nl.veltabex.designer.core;

import app.designer.annotations.BoundedNumber;
import app.designer.annotations.Property;

import org.simpleframework.xml.Element;

public class MapGameProperty implements MapObject
{
    public MapGameProperty()
    {
        super();
    }
    
    @Property(description = "Name", name = "Name")
    @BoundedNumber(max=20, min=0, emptydescription="null")
    @Element(name="name", required=true)
    public String name = null;

    @Override
    public String toString()
    {
        return this.name + ":" + valueText();
    }
    
    protected String valueText() { return "ERROR"; }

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
