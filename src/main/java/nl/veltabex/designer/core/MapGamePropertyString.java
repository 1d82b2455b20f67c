/*
 * String game property. MapModel.getStringProperty returns its value unchanged, and null stays
 * possible because the XML element is optional.
 */
package nl.veltabex.designer.core;

import app.designer.annotations.BoundedNumber;
import app.designer.annotations.ComponentInfo;
import app.designer.annotations.Property;

import org.simpleframework.xml.Element;

@ComponentInfo(description = "Custom game property", name = "String game property")
public class MapGamePropertyString extends MapGameProperty
{
    @Property(description = "Value", name = "Value")
    @BoundedNumber(max=20, min=0, emptydescription="null")
    @Element(name="value", required=false)
    public String value = null;

    @Override
    protected String valueText()
    {
        // A null value is shown as "*NULL*", so toString gives e.g. "title:*NULL*" rather than
        // "title:null".
        return (value == null ? "*NULL*" : value);
    }

    
}
