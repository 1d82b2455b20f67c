/*
 * Toolbar handler that pauses play by setting the time scale to zero and switching to PAUSED.
 */
package app.designer;

import android.view.View;

import app.ui.ClickHandler;

class PauseListener extends ClickHandler
{
    final DesignerToolbar toolbar;
    final DesignerActivity designer;

    PauseListener(DesignerToolbar toolbar, DesignerActivity designer)
    {
        this.toolbar = toolbar;
        this.designer = designer;
    }

    @Override
    public void onItemClicked(View v)
    {
        designer.pause();
    }
}
