/*
 * Action bound to the Start key in HangarScreen.attachTo. Entering it shows the shared inflight
 * menu for this screen and passes along the screen's refresh task.
 */
package nl.veltabex.pacf.display;

import nl.veltabex.gfx.android.core.menu.MenuAction;
import nl.veltabex.pacf.PNFActivity;

class BriefingListener extends MenuAction {
    final HangarScreen screen;

    BriefingListener(HangarScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onEnter() {
        PNFActivity.inflightMenu.show(screen.getScreen(), screen.refreshTask);
    }
}
