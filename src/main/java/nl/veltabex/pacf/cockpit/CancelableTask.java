/*
 * Mission callback bound to a cockpit screen: a ready mission opens a squadron selector, and
 * cancelling runs the same refresh task that the selector is given.
 */
package nl.veltabex.pacf.cockpit;

import nl.veltabex.pacf.control.MissionCallback;
import nl.veltabex.pacf.control.SquadronSelector;
import nl.veltabex.pacf.game.missions.builders.FlightSpec;

class CancelableTask implements MissionCallback {
    final CockpitScreen owner;
    Runnable cancelAction;

    CancelableTask(CockpitScreen owner) {
        this.owner = owner;
        // Built once per instance, so the selector's callback and cancel() run the same runnable
        // object.
        cancelAction = new RefreshTask(this);
    }

    @Override
    public void onMissionReady(FlightSpec spec) {
        new SquadronSelector(owner.sim, spec, cancelAction);
    }

    @Override
    public void cancel() {
        cancelAction.run();
    }
}
