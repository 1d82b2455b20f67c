/*
 * Gives empty onEnter, onLeave and onRelease, leaving only onTap and onHold to implement.
 */
package nl.veltabex.gfx.android.core.menu;

public abstract class InputListenerAdapter implements InputListener {

	@Override
	public void onEnter() {
	}

	@Override
	public void onLeave() {
	}

	@Override
	public void onRelease() {
	}
}
