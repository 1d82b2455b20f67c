/*
 * Registers a Painter as a touch target with a priority, unless that painter already has a target,
 * so a repeated add keeps the first priority. After adding, the list is re-sorted so that higher
 * priorities come first.
 */
package nl.veltabex.gfx.android;

import app.physics.listeners.Painter;
import nl.veltabex.gfx.android.core.ContextRunnable;

import java.util.Collections;

class AddTouchTarget extends ContextRunnable
{
	final TouchManager manager;
	final Painter view;
	final int priority;

	AddTouchTarget(TouchManager manager, Painter view, int priority)
	{
		this.manager = manager;
		this.view = view;
		this.priority = priority;
	}

	@Override
	public void execute()
	{
		boolean exists = false;
		int i = 0, s = manager.targets.size();
		for (; i < s; i++)
		{
			TouchTarget t = manager.targets.get(i);
			if (t.ownsView(view))
			{
				exists = true;
				break;
			}
		}

		if (!exists)
		{
			manager.targets.add(new TouchTarget(view, priority));
			Collections.sort(manager.targets);
		}
	}
}
