/*
 * Final selection step. If the flight spec cannot reserve an escort, it runs the failure runnable,
 * which SquadronSelector supplies as the release-then-callback step. Otherwise it starts a screen
 * for the selector's world, creates the aircraft group from the spec and runs the success
 * callback.
 */
package nl.veltabex.pacf.control;

import app.base.Game3dActivity;

import nl.veltabex.pacf.game.missions.builders.EntityGroupAircraft;

/** After the selections, creates the aircraft group and runs the success callback, or else the failure callback. */
class ConditionalRunnable implements Runnable {
	final SquadronSelector squadronSelector;
	final nl.veltabex.pacf.game.missions.builders.FlightSpec m_mission;
	final Runnable m_onFailure;
	final Runnable m_onSuccess;

	ConditionalRunnable(SquadronSelector squadronSelector, nl.veltabex.pacf.game.missions.builders.FlightSpec mission, Runnable onFailure, Runnable onSuccess) {
		this.squadronSelector = squadronSelector;
		this.m_mission = mission;
		this.m_onFailure = onFailure;
		this.m_onSuccess = onSuccess;
	}

	@Override
	public void run() {
		if (!this.m_mission.canReserveEscort()) {
			this.m_onFailure.run();
			return;
		}
		Game3dActivity.startScreen(this.squadronSelector.world, null, null);
		EntityGroupAircraft.create(this.squadronSelector.world, this.m_mission);
		// On success the callback runs without releaseAll, so the spec keeps its state for the
		// created group.
		this.m_onSuccess.run();
	}
}
