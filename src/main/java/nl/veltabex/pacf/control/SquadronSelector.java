/*
 * Runs the chain of aircraft selection screens for a flight spec, starting in the constructor.
 * Strike and search-and-destroy missions first select bombers; SelectEscortRunnable then selects
 * escorts, and ConditionalRunnable creates the aircraft group. Every exit without a group goes
 * through CompletionRunnable, which releases the spec and runs the callback. The resources field
 * is shared with those steps and is set only when the spec has a carrier.
 */
package nl.veltabex.pacf.control;

import app.base.World;

import nl.veltabex.pacf.resources.ResourceAvailability;

public class SquadronSelector {
	final World world;
	private final nl.veltabex.pacf.game.missions.builders.FlightSpec mission;
	ResourceAvailability resources;

	public SquadronSelector(World world, nl.veltabex.pacf.game.missions.builders.FlightSpec mission, Runnable callback) {
		this.world = world;
		this.mission = mission;
		Runnable onComplete = new CompletionRunnable(this, mission, callback);
		nl.veltabex.pacf.air.AirWingController controller = mission.getCarrier();
		// Without a carrier the chain ends at once and resources stays null.
		if (controller == null) {
			onComplete.run();
			return;
		}
		this.resources = controller.getResources();
		if (!this.resources.hasAircraft()) {
			onComplete.run();
			return;
		}
		boolean needsBombers = mission.isStrike() || mission.isSearchDestroy();
		// The success path passes the callback straight to ConditionalRunnable, while every
		// failure path gets onComplete.
		ConditionalRunnable onReady = new ConditionalRunnable(this, mission, onComplete, callback);
		Runnable selectEscort = new SelectEscortRunnable(this, needsBombers, mission, onComplete, onReady);
		if (needsBombers) {
			if (!this.resources.hasWeapons()) {
				onComplete.run();
				return;
			}
			// Bomber selection uses priority true and the strike loadout, and continues to escort
			// selection when ready.
			launchSelection(nl.veltabex.pnfce.release.R.string.header_select_bombers, true, mission.getStrikeLoadout(), selectEscort, onComplete);
		} else {
			selectEscort.run();
		}
	}

	final void launchSelection(int headerRes, boolean priority, nl.veltabex.pacf.game.missions.builders.Loadout loadout, Runnable onReady, Runnable onUnavailable) {
		// Checked again for each screen, so a later step whose aircraft were used up by earlier
		// selections falls through to onUnavailable.
		if (!this.resources.hasAircraft()) {
			onUnavailable.run();
			return;
		}
		nl.veltabex.pacf.display.HangarScreen screen = new nl.veltabex.pacf.display.HangarScreen(headerRes, this.resources, loadout, onReady, onUnavailable, priority);
		screen.tryStart();
	}
}
