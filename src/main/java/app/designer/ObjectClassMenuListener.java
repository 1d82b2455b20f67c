/*
 * When an item is to be added to an object property, builds a CreateItemMenu from the configured
 * classes. The menu fills the property window from its constructor.
 */
package app.designer;

import nl.veltabex.designer.core.MapObjectClassList;
import nl.veltabex.designer.core.ObjectProperty;
import nl.veltabex.designer.core.ObjectPropertyListener;

public class ObjectClassMenuListener implements ObjectPropertyListener
{
    private final MapObjectClassList classes;

    public ObjectClassMenuListener(MapObjectClassList classes)
    {
        this.classes = classes;
    }

    @Override
    public void onItemAdded(ObjectProperty objectProperty)
    {
        new CreateItemMenu(objectProperty, classes);
    }
}
