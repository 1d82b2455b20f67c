/*
 * On enter, logs a StartMap analytics event with the mission id of the chosen side (1 when the
 * selector reports the second side, else 0), then starts the single mission on the owning menu.
 */
package nl.veltabex.pacf;

import app.analytics.Analytics;
import nl.veltabex.gfx.android.core.menu.MenuAction;

class StartMissionAction extends MenuAction {
    final SingleMissionMenu owner;
    final SideSelector side;

    StartMissionAction(SingleMissionMenu singleMissionMenu, SideSelector selector) {
        owner = singleMissionMenu;
        this.side = selector;
    }

    @Override
    public void onEnter() {
        super.onEnter();
        Analytics.trackEvent("StartMap", MissionScene.sideFor(side.isSecondSide() ? 1 : 0).missionId, "Generated random mission", null);
        owner.startSingleMission();
    }
}
