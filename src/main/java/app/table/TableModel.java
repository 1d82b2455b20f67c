/*
 * Supplies the column count, row count and ready-made views that TableBuilder places into header
 * and body cells.
 */
package app.table;

import android.view.View;

public interface TableModel {

	int getColumnCount();

	View getHeaderView(int col);

	int getRowCount();

	View getCellView(int row, int col);

}
