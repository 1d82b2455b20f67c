/*
 * Menu action that runs the base entry handling and then queues an ApplyRunnable through
 * PNFActivity.runAfterLoad, so the controls menu is re-shown only after loading.
 */
package nl.veltabex.pacf;

import nl.veltabex.gfx.android.core.menu.MenuAction;

class ApplyScreen extends MenuAction {
    final ControlsMenu screen;
    ApplyScreen(ControlsMenu screen){
        this.screen = screen;
    }
    @Override
    public void onEnter() {
        super.onEnter();
        PNFActivity.runAfterLoad(new ApplyRunnable(this));
    }
}
