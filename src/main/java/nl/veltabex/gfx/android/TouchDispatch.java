/*
 * Runs the manager's touch handling on the view and event that onTouch stored, saves the result in
 * consumed, then clears both references.
 */
package nl.veltabex.gfx.android;

import nl.veltabex.gfx.android.core.ContextRunnable;

class TouchDispatch extends ContextRunnable
{
	final TouchManager manager;

	TouchDispatch(TouchManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void execute()
	{
		manager.consumed = manager.handleTouchEvent(manager.touchedView,
		                                            manager.currentEvent);
		manager.touchedView = null;
		manager.currentEvent = null;
	}
}
