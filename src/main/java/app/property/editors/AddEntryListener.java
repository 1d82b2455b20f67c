package app.property.editors;

import android.view.View;

import java.lang.reflect.Field;
import java.util.ArrayList;

import app.designer.DefaultObjectClassList;
import app.designer.ObjectClassMenuListener;
import app.designer.annotations.ItemField;

import nl.veltabex.designer.core.MapObject;
import nl.veltabex.designer.core.MapObjectClassList;
import nl.veltabex.designer.core.MapPartContainer;
import nl.veltabex.designer.core.ObjectClassProvider;

/**
 * Adds a sub entry
 */
class AddEntryListener implements View.OnClickListener {

	final EntryListPropertyEditor editor;

	AddEntryListener(EntryListPropertyEditor editor) {
		this.editor = editor;
	}

	/**
	 * Picks the class list offered for a new entry, then hands it to the menu listener.
	 */
	@Override
	public void onClick(View v) {
		ArrayList<MapObject> list = editor.property.getMap().map;
		
		// the map's own list or a part container: use the default class list
		if (editor.entries == list || editor.property.owner instanceof MapPartContainer) {
			new DefaultObjectClassList().onItemAdded(editor.property);
			return;
		}
		
		// check if we have a type definition on the element
		Field itemField = editor.property.field;
		ItemField entryAnn = itemField.getAnnotation(ItemField.class);
		// Without an ItemField annotation the click does nothing.
		if (entryAnn == null)
			return;
		Class<? extends MapObject>[] cls = entryAnn.types();

		// list the provided types, or ask the container for them
		MapObjectClassList options;
		// Types listed on the annotation win; an empty list falls back to the owner, and an owner
		// that cannot provide classes is an error.
		if (cls.length > 0)
			options = new MapObjectClassList(cls);
		else if (editor.property.owner instanceof ObjectClassProvider)
			options = ((ObjectClassProvider)editor.property.owner).listObjectClasses(editor.property);
			else
				throw new RuntimeException("Container without types:"+itemField.getName());
		
		
		ObjectClassMenuListener listener = new ObjectClassMenuListener(options);
		listener.onItemAdded(editor.property);
	}
}
