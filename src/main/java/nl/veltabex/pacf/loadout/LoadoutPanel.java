package nl.veltabex.pacf.loadout;

import app.moga.util.Color2;

import java.util.ArrayList;

import nl.veltabex.gfx.android.core.menu.Menu;
import nl.veltabex.gfx.android.core.menu.MenuItem;
import nl.veltabex.gfx.android.core.menu.TextItem;
import nl.veltabex.pacf.resources.AircraftResource;
import nl.veltabex.pacf.resources.ResourceAvailability;
import nl.veltabex.pacf.resources.WeaponResource;

/**
 * Display all the resources of a certain drop with their corresponding amount
 * <p>
 * Each line shows the amount followed by the type name, aircraft first and
 * weapons after that. A line is green when available and red when the amount is 0.
 * 
 *
 */
public class LoadoutPanel {	
	private final TextItem[] items = new TextItem[6];
	private final Menu parentNode;
	
	public LoadoutPanel(Menu parent) {
		this.parentNode = parent;
		createItems(items, 20, 4);
		for(int v=0;v<items.length;v++) {
			// Lines stack downward from 75, one item scale apart.
			items[v].setPosition(10, 75-items[v].getScale()*v);
		}
	}
	
	/**
	 * Generates the items
	 */
	private void createItems(final TextItem[] items, int fontSize, int maxTextSize) { 
		for(int v=0;v<items.length;v++) {
			items[v] = TextItem.create(fontSize,"t",0);
			items[v].fitScale(maxTextSize);
			items[v].setColor(Color2.WHITE_TRANSLUCENT);
			items[v].setUniformScale(0.6f);
			parentNode.addItem(items[v]);
		}		
	}
	
	public void setAvailability(ResourceAvailability resource) {
		// A null availability hides every line and leaves the texts as they were.
		for(final TextItem item : items) item.setVisibility(resource!=null? MenuItem.Visibility.VISIBLE : MenuItem.Visibility.HIDDEN);
		if(resource==null) return;
		final ArrayList<AircraftResource> aircraft = resource.getAircraftEntries();
		final ArrayList<WeaponResource> weapons = resource.getWeaponEntries();
		
		// set the applicable items at the right position
		int pos = 0; 
		// Only six lines exist; aircraft fill them first and weapons take what is left, and the
		// rest are dropped.
		for(final AircraftResource air : aircraft) {
			int amount = air.getCount();
			items[pos].setText(Integer.toString(amount)+"x "+air.getTypeName());
			// A count of zero or below shows red, anything else green.
			items[pos++].setColor(amount<=0 ? Color2.RED : Color2.GREEN);
			if(pos > 5) break;
		}
		
		for(final WeaponResource weap: weapons) {
			// Needed when the aircraft alone filled all six lines.
			if(pos > 5) break;
			int amount = weap.getCount();
			items[pos].setText(Integer.toString(amount)+"x "+weap.getTypeName());
			items[pos++].setColor(amount<=0 ? Color2.RED : Color2.GREEN);
			if(pos > 5) break ;
		}
		for(;pos<items.length;pos++) items[pos].setVisibility(MenuItem.Visibility.HIDDEN);
	}
}
