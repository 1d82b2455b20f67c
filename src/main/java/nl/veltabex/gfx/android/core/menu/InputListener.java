/*
 * Five input callbacks for menu items; NONE is one shared default listener instance.
 */
package nl.veltabex.gfx.android.core.menu;

public interface InputListener {

	public static final InputListener NONE = new MenuAction();

	public void onEnter();

	public void onLeave();

	public void onTap();

	public void onHold();

	public void onRelease();
}
