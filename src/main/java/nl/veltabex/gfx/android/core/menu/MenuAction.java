package nl.veltabex.gfx.android.core.menu;

/**
 * Listener that does nothing; a subclass overrides the callbacks it handles, mostly onEnter.
 */
public class MenuAction implements InputListener {

	@Override
	public void onEnter() {
	}

	/**
	 * In a subclass that overrides only onEnter, leave, tap, hold and release stay empty.
	 */
	@Override
	public void onLeave() {
	}

	@Override
	public void onTap() {
	}

	@Override
	public void onHold() {
	}

	@Override
	public void onRelease() {
	}
}
