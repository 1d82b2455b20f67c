/*
 * Builds a "Create new item" menu in the property window with one button per listed map-object
 * class. Each button runs an EditorCreatorTask that creates an object of that class and adds it to
 * the given property.
 */
package app.designer;

import app.designer.annotations.ComponentInfo;
import nl.veltabex.designer.core.MapObject;
import nl.veltabex.designer.core.MapObjectClassList;
import nl.veltabex.designer.core.ObjectProperty;

public class CreateItemMenu extends PropertyMenu
{
    public CreateItemMenu(ObjectProperty property, MapObjectClassList classes)
    {
        super("Create new item");

        final int size = classes.size();

        // With no classes, the window stays empty apart from the title that the superclass
        // constructor set.
        if (size == 0)
            return;

        // With exactly one class there is nothing to choose, so the object is created at once and
        // no button is added.
        if (size == 1)
        {
            createEditorTask(property, classes.get(0)).run();
            return;
        }

        for (Class c : classes)
        {
            final ComponentInfo annotation = (ComponentInfo) c.getAnnotation(ComponentInfo.class);

            // Every class needs ComponentInfo because its name labels the button. A missing one
            // aborts the menu with a RuntimeException.
            if (annotation == null)
                throw new RuntimeException("@MapConstructor annotation missing on " + c.getSimpleName());

            final String name = annotation.name();

            Runnable editorTask = createEditorTask(property, c);
            addMenuButton(name, editorTask);
        }
    }

    private Runnable createEditorTask(final ObjectProperty property, Class<? extends MapObject> c)
    {
        return new EditorCreatorTask(this, c, property);
    }
}
