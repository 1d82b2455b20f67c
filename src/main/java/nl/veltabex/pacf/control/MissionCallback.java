package nl.veltabex.pacf.control;

import nl.veltabex.pacf.game.missions.builders.FlightSpec;

/** Receives the result of building a mission. */
public interface MissionCallback
{
    /**
     * Invoked with the built mission.
     *
     * @param mission the spec describing the new flight
     */
    void onMissionReady(FlightSpec mission);

    /** Invoked when mission construction is cancelled. */
	void cancel();
}
