package nl.veltabex.pacf;

import nl.veltabex.gfx.android.core.menu.MenuAction;

/**
 * Play button of the mission list: starts the selected mission on the chosen side, with the
 * briefing text resource that the list names for that side.
 */
class MissionStartListener extends MenuAction {
	final MissionSelectMenu owner;
	final SideSelector side;

	MissionStartListener (MissionSelectMenu owner, SideSelector side) {
		this.owner = owner;
		this.side = side;
	}

	@Override
	public void onEnter() {
		// Needs a selected entry. getLabel takes whether the second side is chosen.
		MissionList.MissionEntry entry = owner.selected.entry;
		owner.launchMission(entry.getName(), entry.getLabel(side.isSecondSide()));
	}
}
