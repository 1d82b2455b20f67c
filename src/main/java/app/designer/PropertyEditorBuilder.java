package app.designer;

import android.view.ViewGroup;

import app.designer.annotations.Hidden;
import app.property.editors.BaseEditor;
import app.property.editors.ComponentEditor;
import app.property.editors.CollectionEditor;
import app.property.editors.EntityEditor;
import app.property.editors.EnumEditor;
import app.property.editors.IntEditor;
import app.property.editors.SignalEditor;
import app.property.editors.StringEditor;

import java.util.Collections;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.designer.core.EntryInitializer;
import nl.veltabex.designer.core.EntryWrapper;
import nl.veltabex.designer.core.MapObject;
import nl.veltabex.designer.core.MapSignal;
import nl.veltabex.designer.core.ObjectProperty;
import nl.veltabex.designer.core.PropertyEditor;

/**
 * Fills a container with one editor per property of the wrapped entry, built as soon as the object
 * is constructed.
 */
public class PropertyEditorBuilder
{
    private final ViewGroup container;

    private final EntryWrapper wrapper;

    public PropertyEditorBuilder(ViewGroup container, EntryWrapper object)
    {
        this.container = container;
        this.wrapper = object;

        buildEditors();
    }

    private void buildEditors()
    {
        container.removeAllViews();

        EntryWrapper o = wrapper;

        // Lets the entry set up its value before its properties are read.
        if (o.element instanceof EntryInitializer)
            ((EntryInitializer) o.element).bindModel(o.getModel());

        // Sorts the property list in place, which fixes the editor order.
        Collections.sort(wrapper.getProperties());

        for (ObjectProperty f : wrapper.getProperties())
        {
            // Position is never given an editor here.
            if (f.isNamed("position"))
                continue;

            // An editor named in the annotation wins. The default PropertyEditor means "choose by
            // field type", checked in this order.
            Class ee = f.info.editor();

            if (ee == PropertyEditor.class)
            {
                if (f.field.isAnnotationPresent(Hidden.class))
                    ee = EntityEditor.class;
                else if (Entity.class.isAssignableFrom(f.field.getType()))
                    ee = EntityEditor.class;
                else if (MapSignal.class.isAssignableFrom(f.field.getType()))
                    ee = SignalEditor.class;
                else if (f.field.getType().isEnum())
                    ee = EnumEditor.class;
                else if (f.field.getType() == int.class)
                    ee = IntEditor.class;
                else if (f.field.getType() == String.class)
                    ee = StringEditor.class;
                else if (f.isContainer())
                    ee = CollectionEditor.class;
                else if (MapObject.class.isAssignableFrom(f.field.getType()))
                    ee = ComponentEditor.class;
            }

            // Properties with no matching type get no editor.
            if (ee == PropertyEditor.class)
                continue;

            PropertyEditor pe;

            try
            {
                // Each editor class needs a public constructor taking an ObjectProperty, or this
                // throws.
                pe = (PropertyEditor) ee.getConstructor(ObjectProperty.class).newInstance(f);
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }

            f.setEditor(pe);
            ((BaseEditor) pe).build(this.container);
        }
    }
}
