/*
 * Creates an object of the chosen class by reflection, adds it to the property's children through
 * AddEditorTask, and then shows the new object's properties in the window.
 */
package app.designer;

import java.lang.reflect.Constructor;

import nl.veltabex.designer.core.MapObject;
import nl.veltabex.designer.core.ObjectProperty;

class EditorCreatorTask implements Runnable
{
    final CreateItemMenu owner;
    final Class editorClass;
    final ObjectProperty property;

    EditorCreatorTask(CreateItemMenu owner, Class editorClass, final ObjectProperty property)
    {
        this.owner = owner;
        this.editorClass = editorClass;
        this.property = property;
    }

    @Override
    public void run()
    {
        try
        {
            MapObject editor = null;
            Class[] classes;
            // Reflection returns public constructors in no fixed order. A class with both accepted
            // shapes may therefore be built either way.
            Constructor[] constructors = editorClass.getConstructors();
            MapObject target = property.owner;
            Class targetClass = target.getClass();

            // Takes the first constructor that has no parameters, or one parameter assignable from
            // the owner's class; in the second case the owner is passed in. If nothing matches,
            // editor stays null.
            for (Constructor c : constructors)
            {
                classes = c.getParameterTypes();
                if (classes.length == 0)
                {
                    editor = (MapObject) c.newInstance();
                    break;
                }
                else if (classes.length == 1)
                {
                    if (classes[0].isAssignableFrom(targetClass))
                    {
                        editor = (MapObject) c.newInstance(target);
                        break;
                    }
                }
            }

            new AddEditorTask(this, editor).run();

            DesignerActivity.selectObject(property.getMap().getWrapper(editor));
        }
        catch (Exception e)
        {
            throw new RuntimeException("Editor error field " + property.field.getName() + " creating " + editorClass.getSimpleName(), e);
        }
    }
}
