/*
 * Toolbar handler that writes the current map through the designer's external file resolver.
 */
package app.designer;

import android.view.View;

import app.ui.ClickHandler;

class SaveListener extends ClickHandler
{
    final DesignerToolbar toolbar;
    final DesignerActivity designer;

    SaveListener(DesignerToolbar toolbar, DesignerActivity designer)
    {
        this.toolbar = toolbar;
        this.designer = designer;
    }

    @Override
    public void onItemClicked(View v)
    {
        designer.save();
    }
}
