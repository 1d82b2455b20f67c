/*
 * Toolbar handler that starts or changes play at time scale 0.1. From design mode the saved map is
 * reloaded first.
 */
package app.designer;

import android.view.View;

import app.ui.ClickHandler;

class PlaySlowListener extends ClickHandler
{
    final DesignerToolbar toolbar;
    final DesignerActivity designer;

    PlaySlowListener(DesignerToolbar toolbar, DesignerActivity designer)
    {
        this.toolbar = toolbar;
        this.designer = designer;
    }

    @Override
    public void onItemClicked(View v)
    {
        designer.update(0.1f);
    }
}
