/*
 * Builds an Android TableLayout from a TableModel and appends it to the parent: an optional header
 * row from getHeaderView, then one TableRow per model row with the model's cell views in column
 * order.
 */
package app.table;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;

public class TableBuilder {

	public static void buildTable(final ViewGroup parent, final TableModel tab, boolean header) {
		TableLayout grid = new TableLayout(parent.getContext());
		grid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		TableRow row;

		if (header) {
			row = new TableRow(grid.getContext());
			for (int i = 0; i < tab.getColumnCount(); i++) {
				View cell = tab.getHeaderView(i);
				row.addView(cell);
			}
			grid.addView(row);
		}

		for (int i = 0; i < tab.getRowCount(); i++) {
			row = new TableRow(grid.getContext());
			for (int j = 0; j < tab.getColumnCount(); j++) {
				// Views from the model are added as they are, so each must not already have a
				// parent.
				View cell = tab.getCellView(i, j);
				row.addView(cell);
			}
			grid.addView(row);
		}
		parent.addView(grid);
	}
}
