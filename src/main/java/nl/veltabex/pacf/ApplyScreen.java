package nl.veltabex.pacf;

import nl.veltabex.gfx.android.core.menu.MenuPanel;

class ApplyScreen extends MenuPanel {
    final ControlsMenu screen;
    ApplyScreen(ControlsMenu screen){
        this.screen = screen;
    }
    @Override
    public void onShow() {
        super.onShow();
        // Applying is deferred until loading has finished.
        PNFActivity.runAfterLoad(new ApplyRunnable(this));
    }
}
