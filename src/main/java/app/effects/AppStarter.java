/*
 * Applies the ParticleEffects settings when this runnable is executed.
 */
package app.effects;

import nl.veltabex.gfx.android.core.ContextRunnable;

final class AppStarter extends ContextRunnable {
	@Override
	public void execute() {
		// apply settings
		ParticleEffects.applySettings();
	}
}
