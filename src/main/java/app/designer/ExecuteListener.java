/*
 * Toolbar handler that runs the designer's execute action, which saves the map and reloads it from
 * its file.
 */
package app.designer;

import android.view.View;

import app.ui.ClickHandler;

class ExecuteListener extends ClickHandler
{
    final DesignerToolbar toolbar;
    final DesignerActivity designer;

    ExecuteListener(DesignerToolbar toolbar, DesignerActivity designer)
    {
        this.toolbar = toolbar;
        this.designer = designer;
    }

    @Override
    public void onItemClicked(View v)
    {
        designer.execute();
    }
}
