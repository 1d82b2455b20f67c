/*
 * Pressable widget that wraps a new NeedleGauge as its view and keeps a typed reference, so
 * notifyOwner returns the gauge without a further cast.
 */
package nl.veltabex.pacf.cockpit.panels;

import nl.veltabex.gfx.android.core.menu.InputListener;
import nl.veltabex.gfx.android.core.menu.PressableWidget;

public class NeedleGaugeView extends PressableWidget
{
	private final NeedleGauge needle;

	public NeedleGaugeView (String name_, int titleTextId_, InputListener listener_)
	{
		super(name_, new NeedleGauge(name_), titleTextId_, listener_);
		needle = (NeedleGauge)view;
	}

	public NeedleGauge notifyOwner ()
	{
		return needle;
	}
}
