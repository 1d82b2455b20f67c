/*
 * Integer game property whose value is written as a required XML element and shown after the name,
 * e.g. "score:150".
 */
package nl.veltabex.designer.core;

import app.designer.annotations.ComponentInfo;
import app.designer.annotations.Property;
import app.designer.annotations.SliderRange;

import org.simpleframework.xml.Element;

@ComponentInfo(description = "Custom game property", name = "Integer game property")
public class MapGamePropertyInt extends MapGameProperty 
{

    /**
     * MapModel.getIntProperty reads this value and setIntProperty overwrites it, both finding the
     * property by a case-insensitive name match.
     */
    @Property(description = "Value", name = "Value")
    @SliderRange(min=-20000, max=20000, step=10)
    @Element(name="value", required=true)
    public int value = 0;

    @Override
    protected String valueText()
    {
        return Integer.toString(value);
    }

}
