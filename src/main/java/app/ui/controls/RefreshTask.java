package app.ui.controls;

import nl.veltabex.gfx.android.core.menu.Action;

/**
 * Menu action that forwards to the owning bar's refresh.
 */
class RefreshTask extends Action
{
    final ControlBar c;

    RefreshTask( ControlBar c )
    {
        this.c = c;
    }

    @Override
    public void perform()
    {
        c.refresh();
    }
}
