/*
 * Second selection step, which SquadronSelector runs after bomber selection or directly. For
 * strike missions it checks that the spec can reserve the strike group and that aircraft remain.
 * It then opens the hangar selection with a header chosen by mission type and the escort loadout,
 * forwarding the ready and unavailable runnables.
 */
package nl.veltabex.pacf.control;

/** Second selection step: escort, fighter or recon aircraft. */
class SelectEscortRunnable implements Runnable {
	final SquadronSelector squadronSelector;
	final boolean m_strikeMission;
	final nl.veltabex.pacf.game.missions.builders.FlightSpec m_mission;
	final Runnable m_onUnavailable;
	final Runnable m_onReady;

	SelectEscortRunnable(SquadronSelector squadronSelector, boolean useEscort, nl.veltabex.pacf.game.missions.builders.FlightSpec mission, Runnable unavailable, Runnable ready) {
		this.squadronSelector = squadronSelector;
		this.m_strikeMission = useEscort;
		this.m_mission = mission;
		this.m_onUnavailable = unavailable;
		this.m_onReady = ready;
	}

	@Override
	public void run() {
		// If the strike group cannot be reserved, the unavailable path is taken, which releases
		// the spec and runs the callback.
		if (this.m_strikeMission && !this.m_mission.canReserveStrike()) {
			this.m_onUnavailable.run();
			return;
		}
		// When bomber selection used up every aircraft, escort selection is skipped and the ready
		// step runs at once.
		if (this.m_strikeMission && !this.squadronSelector.resources.hasAircraft()) {
			this.m_onReady.run();
			return;
		}
		// The default header is escort fighters; CAP is checked before recon, so a spec that
		// reports both gets the fighters header.
		int headerRes = nl.veltabex.pnfce.release.R.string.header_select_escortfighters;
		if (this.m_mission.isCap()) {
			headerRes = nl.veltabex.pnfce.release.R.string.header_select_fighters;
		} else if (this.m_mission.isRecon()) {
			headerRes = nl.veltabex.pnfce.release.R.string.header_select_recon;
		}
		// Escort selection is opened with priority false, unlike bomber selection.
		this.squadronSelector.launchSelection(headerRes, false, this.m_mission.getEscortLoadout(), this.m_onReady, this.m_onUnavailable);
	}
}
