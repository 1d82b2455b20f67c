package nl.veltabex.pacf.display;

import nl.veltabex.gfx.android.core.widgets.EnterAdapter;

/**
 * Enter confirms the hangar choice.
 */
class ConfirmListener extends EnterAdapter {
    final HangarScreen screen;

    ConfirmListener(HangarScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onEnter() {
        screen.confirm();
    }
}
