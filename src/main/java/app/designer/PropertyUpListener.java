/*
 * Up-button handler that selects the parent entry captured when the button was set up, so the
 * window shows the parent's properties.
 */
package app.designer;

import android.view.View;

import nl.veltabex.designer.core.EntryWrapper;

class PropertyUpListener implements View.OnClickListener
{
    final DesignerActivity designer;
    final EntryWrapper property;

    PropertyUpListener(DesignerActivity designer, EntryWrapper property)
    {
        this.designer = designer;
        this.property = property;
    }

    @Override
    public void onClick(View v)
    {
        DesignerActivity.selectObject(property);
    }
}
