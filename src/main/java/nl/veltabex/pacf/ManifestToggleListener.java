package nl.veltabex.pacf;

import nl.veltabex.gfx.android.core.menu.InputListenerAdapter;

/**
 * Cycles the mission list; tap goes forward, hold goes back.
 */
class ManifestToggleListener extends InputListenerAdapter {
	final MissionSelectMenu owner;

	ManifestToggleListener (MissionSelectMenu owner) {
		this.owner = owner;
	}

	@Override
	public void onTap() {
		// True steps forward and false steps back; the other callbacks keep the adapter's
		// behavior.
		owner.onCycle(true);
	}

	@Override
	public void onHold() {
		owner.onCycle(false);
	}
}
