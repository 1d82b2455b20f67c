/*
 * SquadronSelector uses this as the exit for every path that ends without creating an aircraft
 * group.
 */
package nl.veltabex.pacf.control;

/** Runs the mission's cleanup and then the callback. */
class CompletionRunnable implements Runnable {
	final SquadronSelector squadronSelector;
	final nl.veltabex.pacf.game.missions.builders.FlightSpec m_mission;
	final Runnable m_callback;

	CompletionRunnable(SquadronSelector squadronSelector, nl.veltabex.pacf.game.missions.builders.FlightSpec mission, Runnable callback) {
		this.squadronSelector = squadronSelector;
		this.m_mission = mission;
		this.m_callback = callback;
	}

	@Override
	public void run() {
		// releaseAll runs first, so the callback only sees the flight spec after its release.
		this.m_mission.releaseAll();
		this.m_callback.run();
	}
}
