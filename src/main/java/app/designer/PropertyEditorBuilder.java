/*
 * Fills a container view with one editor per property of a map entry, and does all of this from
 * its constructor. Properties are sorted and "position" is skipped. The editor class comes from
 * the property's annotation info, or from the field's type when that info names the base
 * PropertyEditor. Each editor is built by reflection, attached to its property, and asked to
 * create its view in the container.
 */
package app.designer;

import android.view.ViewGroup;

import app.designer.annotations.Hidden;
import app.property.editors.BasePropertyEditor;
import app.property.editors.EnumPropertyEditor;
import app.property.editors.EntryListPropertyEditor;
import app.property.editors.ObjectPropertyEditor;
import app.property.editors.EnumCyclePropertyEditor;
import app.property.editors.IntegerPropertyEditor;
import app.property.editors.SignalPropertyEditor;
import app.property.editors.TextPropertyEditor;

import java.util.Collections;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.designer.core.EntryInitializer;
import nl.veltabex.designer.core.EntryWrapper;
import nl.veltabex.designer.core.MapObject;
import nl.veltabex.designer.core.MapSignal;
import nl.veltabex.designer.core.ObjectProperty;
import nl.veltabex.designer.core.PropertyEditor;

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

        // An initializer element gets the model bound before any of its properties are read.
        if (o.element instanceof EntryInitializer)
            ((EntryInitializer) o.element).bindModel(o.getModel());

        // Properties are sorted by their natural order, so editors appear in that order.
        Collections.sort(wrapper.getProperties());

        for (ObjectProperty f : wrapper.getProperties())
        {
            if (f.isNamed("position"))
                continue;

            Class ee = f.info.editor();

            // Checks run top to bottom and the first match wins. For example, a Hidden int field
            // gets the object editor, not the integer editor.
            if (ee == PropertyEditor.class)
            {
                if (f.field.isAnnotationPresent(Hidden.class))
                    ee = ObjectPropertyEditor.class;
                else if (Entity.class.isAssignableFrom(f.field.getType()))
                    ee = ObjectPropertyEditor.class;
                else if (MapSignal.class.isAssignableFrom(f.field.getType()))
                    ee = SignalPropertyEditor.class;
                else if (f.field.getType().isEnum())
                    ee = EnumCyclePropertyEditor.class;
                else if (f.field.getType() == int.class)
                    ee = IntegerPropertyEditor.class;
                else if (f.field.getType() == String.class)
                    ee = TextPropertyEditor.class;
                else if (f.isContainer())
                    ee = EntryListPropertyEditor.class;
                else if (MapObject.class.isAssignableFrom(f.field.getType()))
                    ee = EnumPropertyEditor.class;
            }

            // A type that matches no rule gets no editor and no view.
            if (ee == PropertyEditor.class)
                continue;

            PropertyEditor pe;

            try
            {
                // Each editor class needs a public constructor taking an ObjectProperty; otherwise
                // construction fails with a RuntimeException.
                pe = (PropertyEditor) ee.getConstructor(ObjectProperty.class).newInstance(f);
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }

            f.setEditor(pe);
            ((BasePropertyEditor) pe).createView(this.container);
        }
    }
}
