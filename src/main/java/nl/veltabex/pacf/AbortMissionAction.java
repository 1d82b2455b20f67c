/*
 * Menu action that ends the running mission. It marks the score data as aborted and no longer
 * running, logs an abort event to analytics, and has the mission renderer finish the mission.
 */
package nl.veltabex.pacf;

import app.base.AppState;
import app.analytics.Analytics;

import nl.veltabex.android.scoring.Scoring;
import nl.veltabex.gfx.android.core.menu.MenuAction;
import nl.veltabex.pacf.score.PacificFighterScore;

class AbortMissionAction extends MenuAction {
    final InflightMenu menu;

    AbortMissionAction(InflightMenu inflightMenu) {
        super();
        menu = inflightMenu;
    }

    @Override
    public void onEnter() {
        // abort mission:
        PacificFighterScore scoring = (PacificFighterScore) Scoring.getScoring();
        // Score data is touched only when a scoring object exists, but the mission is finished in
        // either case.
        if(null != scoring) {
            scoring.getData().aborted = true;
            scoring.getData().running = false;
        }
        Analytics.trackEvent("EndMap", "AbortedGame", PNFActivity.missionName + " " +AppState.currentScreen.getMap().title,menu.getDefaultScreen().getNextUpdateTime());
        PNFActivity.missionRenderer.finishMission();
    }
}
