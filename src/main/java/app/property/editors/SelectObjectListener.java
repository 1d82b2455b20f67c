/*
 * Selects the map object held as the enum editor's value in the designer, after looking up its
 * wrapper in the property's map.
 */
package app.property.editors;

import android.view.View;

import app.designer.DesignerActivity;

import nl.veltabex.designer.core.MapObject;

/**
 * Select object EntryWrapper
  */
class SelectObjectListener implements View.OnClickListener {

	final EnumPropertyEditor editor;

	SelectObjectListener(EnumPropertyEditor editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		// The property's value is cast to MapObject, so it must be one.
		DesignerActivity.selectObject(editor.property.getMap().getWrapper((MapObject)editor.property.getValue()));
	}
	
}
