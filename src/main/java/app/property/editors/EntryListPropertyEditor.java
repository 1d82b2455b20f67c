package app.property.editors;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import nl.veltabex.pnfce.release.R;
import app.ui.ActivityHelper;

import nl.veltabex.designer.core.MapObject;
import nl.veltabex.designer.core.EntryInitializer;
import nl.veltabex.designer.core.EntryWrapper;
import nl.veltabex.designer.core.ObjectProperty;

/**
 * Property editor which holds a list of children
 */
public class EntryListPropertyEditor extends BasePropertyEditor
{
	
	private ViewGroup entryContainer;
	/**
	 * The property's own entry list; add, remove and move listeners edit it in place.
	 */
	protected final ArrayList<MapObject> entries;

	/**
	 * Creates a property editor
	 * @param property the property data
	 */
	public EntryListPropertyEditor(ObjectProperty property) {
		super(property);
		entries = property.getChildren();
	}
	
	

	@Override
	public void createView(ViewGroup root) {
		ObjectProperty p = property;
		
		View view = ActivityHelper.inflateView(R.layout.property_container, root);
		TextView t = (TextView)view.findViewById(R.id.propertyLabelText);
		t.setText(p.info.name());
		
		Button b = (Button)view.findViewById(R.id.propertyButtonAdd);
		// A read-only property hides the add button but keeps its space.
		if (p.isReadOnly())
			b.setVisibility(View.INVISIBLE);
		else
			b.setOnClickListener(new AddEntryListener(this));

		entryContainer = (ViewGroup)view.findViewById(R.id.propertycontent);
		updateText();
	}

	/**
	 * Rebuilds every row from the list, keeping the scroll position across the rebuild.
	 */
	@Override
	protected void updateText() {
		int sx = entryContainer.getScrollX();
		int sy = entryContainer.getScrollY();
		
		property.notifyChildren();
		
		entryContainer.removeAllViews();
		int i = 0;
		for (MapObject entry : entries) {
			// Entries from an included file get no row and do not advance i.
			if (property.getMap().isObjectIncluded(entry))
				continue;
			EntryWrapper m = property.getMap().getWrapper(entry);
			
			View view = ActivityHelper.inflateView(R.layout.property_containersubentry, entryContainer);
			TextView tv = (TextView)view.findViewById(R.id.propertyValueText);
			// Initializers run before toString so the row text reflects the source.
			if (m.element instanceof EntryInitializer)
				((EntryInitializer)m.element).bindModel(m.getModel());
			tv.setText(m.toString());
			tv.setOnClickListener(new SelectEntryListener(this, m));
			
			Button btn = (Button)view.findViewById(R.id.propertyButtonDelete);
			boolean readOnly = property.isReadOnly();
			if (readOnly)
				btn.setVisibility(View.INVISIBLE);
			else
				btn.setOnClickListener(new RemoveEntryListener(this, entry));

			btn = (Button)view.findViewById(R.id.propertyButtonUp);
			// i counts shown rows, but the down check below compares against the full list size;
			// with entries from an included file the last shown row may still show a down button.
			btn.setVisibility(i == 0 || readOnly ? View.INVISIBLE : View.VISIBLE);
			if (!readOnly)
				btn.setOnClickListener(new MoveUpListener(this, entry));

			btn = (Button)view.findViewById(R.id.propertyButtonDown);
			btn.setVisibility(i == entries.size()-1 || readOnly ? View.INVISIBLE : View.VISIBLE);
			if (!readOnly)
				btn.setOnClickListener(new MoveDownListener(this, entry));
			++i;
		}
		
		entryContainer.scrollTo(sx, sy);
	}
	

}
