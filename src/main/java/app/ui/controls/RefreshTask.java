/*
 * Menu action that forwards onEnter to the owning ControlBar's refresh method.
 */
package app.ui.controls;

import nl.veltabex.gfx.android.core.menu.MenuAction;

class RefreshTask extends MenuAction
{
    final ControlBar c;

    RefreshTask( ControlBar c )
    {
        this.c = c;
    }

    @Override
    public void onEnter()
    {
        c.refresh();
    }
}
