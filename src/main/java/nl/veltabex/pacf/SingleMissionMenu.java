/*
 * Single-mission screen with a side selector and a Play button. startSingleMission opens the
 * briefing for a RandomMissionMapSource with single-mission storage and passes refreshTask as the
 * completion runnable.
 */
package nl.veltabex.pacf;

import nl.veltabex.gfx.android.core.menu.TextItem;
import nl.veltabex.pacf.entities.classes.names.EntityTitleRepository;

public class SingleMissionMenu extends MenuScreen {
	public SingleMissionMenu() {
		TextItem.createSimple("header", 0).
				setText("Single mission:");
		SideSelector sideSelector = new SideSelector();
		addButton(sideSelector);
		
		addButton("Play!",new StartMissionAction(this, sideSelector));

		layout();
	}
	final void startSingleMission() {
		PNFActivity.openMissionBriefing(
				new RandomMissionMapSource(this),
				EntityTitleRepository.StorageType.SINGLE_MISSION, refreshTask);
	}
}
