/*
 * Toolbar handler that clears the scene and installs a fresh model built by the designer subclass.
 */
package app.designer;

import android.view.View;

import app.ui.ClickHandler;

class GenerateListener extends ClickHandler
{
    final DesignerToolbar toolbar;
    final DesignerActivity designer;

    GenerateListener(DesignerToolbar toolbar, DesignerActivity designer)
    {
        this.toolbar = toolbar;
        this.designer = designer;
    }

    @Override
    public void onItemClicked(View v)
    {
        designer.generate();
    }
}
