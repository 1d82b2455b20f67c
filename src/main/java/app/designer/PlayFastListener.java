/*
 * Toolbar handler that starts or changes play at time scale 4. From design mode the saved map is
 * reloaded first.
 */
package app.designer;

import android.view.View;

import app.ui.ClickHandler;

class PlayFastListener extends ClickHandler
{
    final DesignerToolbar toolbar;
    final DesignerActivity designer;

    PlayFastListener(DesignerToolbar toolbar, DesignerActivity designer)
    {
        this.toolbar = toolbar;
        this.designer = designer;
    }

    @Override
    public void onItemClicked(View v)
    {
        designer.update(4);
    }
}
