/*
 * Toolbar handler that opens a dialog listing the mission files found in external storage.
 */
package app.designer;

import android.view.View;

import app.ui.ClickHandler;

class OpenListener extends ClickHandler
{
    final DesignerToolbar toolbar;
    final DesignerActivity designer;

    OpenListener(DesignerToolbar toolbar, DesignerActivity designer)
    {
        this.toolbar = toolbar;
        this.designer = designer;
    }

    @Override
    public void onItemClicked(View v)
    {
        designer.openMission();
    }
}
