/*
 * Removes the touch target whose owner is the given Painter, if there is one; with no match the
 * list is unchanged. The break ends the loop right after removal, before the shortened list is
 * indexed again.
 */
package nl.veltabex.gfx.android;

import app.physics.listeners.Painter;
import nl.veltabex.gfx.android.core.ContextRunnable;

class RemoveTouchTarget extends ContextRunnable
{
	final TouchManager manager;
	final Painter view;

	RemoveTouchTarget(TouchManager manager, Painter view)
	{
		this.manager = manager;
		this.view = view;
	}

	@Override
	public void execute()
	{
		int i = 0, s = manager.targets.size();
		for (; i < s; i++)
		{
			TouchTarget t = manager.targets.get(i);
			if (t.ownsView(view))
			{
				manager.targets.remove(t);
				break;
			}
		}
	}
}
