/*
 * Toolbar handler that stops play, reloads the saved map with create set, and returns to design
 * mode.
 */
package app.designer;

import android.view.View;

import app.ui.ClickHandler;

class StopListener extends ClickHandler
{
    final DesignerToolbar toolbar;
    final DesignerActivity designer;

    StopListener(DesignerToolbar toolbar, DesignerActivity designer)
    {
        this.toolbar = toolbar;
        this.designer = designer;
    }

    @Override
    public void onItemClicked(View v)
    {
        designer.stop();
    }
}
